/*
 * Binds movies to rows with a title, a VIP badge and a poster that Glide loads from the decoded
 * poster URL. A tap on a premium movie checks the UserPrefs login and expiry state. Users who are
 * not logged in are sent to TvLoginActivity, while logged-in users without valid premium only see
 * a toast. Allowed taps show an interstitial ad and start TvPlayerActivity with a copy of the
 * movie whose streamUrl is decoded, under the MOVIE_DATA extra.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ItemMovieBinding

class TvMovieAdapter(private val movies: List<Movie>) :
    RecyclerView.Adapter<TvMovieAdapter.TvMovieViewHolder>() {

    class TvMovieViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvMovieViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TvMovieViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TvMovieViewHolder, position: Int) {
        val movie = movies[position]
        holder.binding.tvMovieTitle.text = movie.title
        
        // Show VIP badge
        holder.binding.tvVipBadge.visibility = if (movie.premium) View.VISIBLE else View.GONE
        
        // Decrypt and load image
        val decodedPosterUrl = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(holder.itemView.context)
            .load(decodedPosterUrl)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivPoster)

        holder.itemView.setOnClickListener { view ->
            val context = view.context
            
            // 1. Authentication & Premium Check logic
            if (movie.premium) {
                // Preferences are read only for premium movies; free movies go straight to the ad.
                val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
                val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
                val isPaidPremium = prefs.getBoolean("isPremium", false)
                val expiryTime = prefs.getLong("expiry", 0L)
                // An expiry of 0, the default when none is stored, is always in the past, so a
                // premium flag without an expiry does not count.
                val isValidPremium = isPaidPremium && expiryTime > System.currentTimeMillis()
                
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to watch premium movies", Toast.LENGTH_LONG).show()
                    val intent = Intent(context, TvLoginActivity::class.java)
                    context.startActivity(intent)
                    return@setOnClickListener
                }
                
                // A logged-in user without valid premium gets only a toast here, with no screen
                // opened and no ad shown.
                if (!isValidPremium) {
                    Toast.makeText(context, "This is a premium movie. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            // 2. Show Interstitial Ad before playing
            AdManager.showInterstitial(context)

            // 3. Decrypt stream URL and proceed
            val decodedStreamUrl = SecurityUtils.decryptUrl(movie.streamUrl)
            
            val intent = Intent(context, TvPlayerActivity::class.java)
            // The movie in the list keeps its stored streamUrl, so every tap decodes it again.
            intent.putExtra("MOVIE_DATA", movie.copy(streamUrl = decodedStreamUrl))
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = movies.size
}
