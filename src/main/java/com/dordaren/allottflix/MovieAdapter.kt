/*
 * Shows a fixed list of Movie rows with a title, a badge for premium movies, and a poster. The
 * poster URL is passed through SecurityUtils.decryptUrl and then loaded with Glide. On a tap,
 * premium movies send logged-out users to LoginActivity and send users without an unexpired
 * subscription to PremiumActivity. Every other tap runs AdManager.showItemClickAd. Its callback
 * decodes the stream URL and opens MovieDetailsActivity with that movie.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dordaren.allottflix.databinding.ItemMovieBinding

class MovieAdapter(private val movies: List<Movie>) :
    RecyclerView.Adapter<MovieAdapter.MovieViewHolder>() {

    class MovieViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row itself, while parent still
         * supplies the root's layout params.
         */
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MovieViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val movie = movies[position]
        holder.binding.tvMovieTitle.text = movie.title
        
        // VIP Badge
        holder.binding.tvVipBadge.visibility = if (movie.premium) View.VISIBLE else View.GONE

        // Load Poster using Glide
        val decodedPosterUrl = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(holder.itemView.context)
            .load(decodedPosterUrl)
            .placeholder(R.mipmap.ic_launcher)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.binding.ivPoster)

        // Preferences are read on each tap rather than at bind time, so login or subscription
        // changes apply without rebinding.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context

            // Premium counts only while the stored subscription has not expired
            var isActuallyPremium = false
            val sharedPrefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val isLoggedIn = sharedPrefs.getBoolean("isLoggedIn", false)
            val isUserPremium = sharedPrefs.getBoolean("isPremium", false)
            val expiry = sharedPrefs.getLong("expiry", 0L)
            // A missing expiry defaults to 0, so it never counts; with isPremium true, an expiry
            // of now plus 1000 ms passes, while 0 fails.
            if (isUserPremium && expiry > System.currentTimeMillis()) {
                isActuallyPremium = true
            }

            // Login is checked before subscription, so a logged-out user goes to login even if
            // isPremium is stored true; non-premium movies skip both checks.
            if (movie.premium) {
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to watch premium movies", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, LoginActivity::class.java))
                    return@setOnClickListener
                }
                if (!isActuallyPremium) {
                    Toast.makeText(context, "This is a premium movie. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, PremiumActivity::class.java))
                    return@setOnClickListener
                }
            }

            // Show the item click ad, then open the details screen
            AdManager.showItemClickAd(context) {
                // The stream URL is decoded only inside the ad callback, after the ad step.
                val decodedStreamUrl = SecurityUtils.decryptUrl(movie.streamUrl)
                
                val intent = Intent(context, MovieDetailsActivity::class.java).apply {
                    // copy leaves the listed movie's encoded streamUrl unchanged and sends only
                    // the copy.
                    putExtra("MOVIE_DATA", movie.copy(streamUrl = decodedStreamUrl))
                }
                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount() = movies.size
}
