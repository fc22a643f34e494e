/*
 * Shows movies as hero banners that the TV remote can focus, each with a decrypted poster. The
 * banner and its WATCH button share one click listener. On click, the listener reads login and
 * premium state from the "UserPrefs" preferences, so changes take effect without rebinding. A
 * premium movie needs a login, otherwise it opens TvLoginActivity, and it also needs an unexpired
 * plan. A non-premium movie plays directly after an interstitial, passed to TvPlayerActivity under
 * "MOVIE_DATA" with its stream link decrypted.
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
import com.dordaren.allottflix.databinding.ItemHeroBannerBinding

class TvHeroAdapter(private val movies: List<Movie>) :
    RecyclerView.Adapter<TvHeroAdapter.TvHeroViewHolder>() {

    class TvHeroViewHolder(val binding: ItemHeroBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvHeroViewHolder {
        val binding = ItemHeroBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TvHeroViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TvHeroViewHolder, position: Int) {
        val movie = movies[position]
        holder.binding.tvHeroTitle.text = movie.title

        // Decrypt poster URL and load into banner
        val decryptPosterLink = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(holder.itemView.context)
            .load(decryptPosterLink)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivHeroPoster)

        // Make the banner focusable for the TV remote
        holder.itemView.apply {
            // Set on every bind, so a recycled view is always focusable and shows the focus
            // drawable.
            isFocusable = true
            isClickable = true
            setBackgroundResource(R.drawable.focus_selector)
        }

        // Setup Click Action for "WATCH" button and banner itself
        val onClickListener = View.OnClickListener {
            val context = holder.itemView.context

            // Premium status verification
            val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
            val isPremiumFlag = prefs.getBoolean("isPremium", false)
            val expiry = prefs.getLong("expiry", 0L)
            // Premium counts only when the flag is true and expiry is still in the future; a
            // missing expiry defaults to 0, so for example flag true with expiry 0 is inactive.
            val isPremiumActive = isPremiumFlag && (expiry > System.currentTimeMillis())

            if (movie.premium) {
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to watch premium movies", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, TvLoginActivity::class.java))
                    // Returns from the listener lambda only, skipping the ad and playback.
                    return@OnClickListener
                } else if (!isPremiumActive) {
                    Toast.makeText(context, "This is a premium movie. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    return@OnClickListener
                }
            }

            AdManager.showInterstitial(context)

            val decryptStreamLink = SecurityUtils.decryptUrl(movie.streamUrl)
            val intent = Intent(context, TvPlayerActivity::class.java)
            // A copy is sent so the list item keeps its stored stream link; every later click
            // decrypts from that stored value again.
            val playableMovie = movie.copy(streamUrl = decryptStreamLink)
            intent.putExtra("MOVIE_DATA", playableMovie)
            context.startActivity(intent)
        }

        // Banner selection
        holder.itemView.setOnClickListener(onClickListener)

        // Dedicated WATCH button selection
        holder.binding.btnWatch.setOnClickListener(onClickListener)
    }

    override fun getItemCount(): Int = movies.size
}
