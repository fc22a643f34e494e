/*
 * Shows banner cards for a fixed list of Movie items, each with a title and a poster that Glide
 * cross-fades in after SecurityUtils.decryptUrl runs on posterUrl. One click listener, shared by
 * the watch button and the whole card, checks premium movies against login state and an unexpired
 * premium flag in the UserPrefs preferences. When a check fails, it sends the user to
 * LoginActivity or PremiumActivity. Otherwise it opens MovieDetailsActivity with a copy of the
 * movie whose streamUrl has been decrypted.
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
import com.dordaren.allottflix.databinding.ItemHeroBannerBinding

class HeroAdapter(private val movies: List<Movie>) : RecyclerView.Adapter<HeroAdapter.HeroViewHolder>() {

    // Binding class use karenge
    class HeroViewHolder(val binding: ItemHeroBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroViewHolder {
        // Layout "item_hero_banner" set hua
        val binding = ItemHeroBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeroViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeroViewHolder, position: Int) {
        val movie = movies[position]

        // Set Title
        holder.binding.tvHeroTitle.text = movie.title

        // Set Image
        val decodedPosterUrl = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(holder.itemView.context)
            .load(decodedPosterUrl)
            .placeholder(R.mipmap.ic_launcher)

            .transition(DrawableTransitionOptions.withCrossFade())

            .into(holder.binding.ivHeroPoster)

        // Click listener with premium check
        val clickListener = View.OnClickListener {
            val context = holder.itemView.context
            // Preferences are read on every click rather than at bind time, so a login or upgrade
            // made after the card was bound takes effect on the next tap.
            val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)

            val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
            val isPremium = prefs.getBoolean("isPremium", false)
            val premiumExpiry = prefs.getLong("expiry", 0L)
            // expiry is compared to the current time in milliseconds, and a missing expiry reads
            // as 0, so isPremium alone never counts; for example, isPremium true with expiry 0
            // fails.
            val isActuallyPremium = isPremium && premiumExpiry > System.currentTimeMillis()

            // Movies not marked premium skip both checks and open directly.
            if (movie.premium) {
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to watch premium movies", Toast.LENGTH_LONG).show()
                    val i = Intent(context, LoginActivity::class.java)
                    context.startActivity(i)
                    return@OnClickListener
                }
                if (!isActuallyPremium) {
                    Toast.makeText(context, "This is a premium movie. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    val i = Intent(context, PremiumActivity::class.java)
                    context.startActivity(i)
                    return@OnClickListener
                }
            }

            val decodedStreamUrl = SecurityUtils.decryptUrl(movie.streamUrl)
            val intent = Intent(context, MovieDetailsActivity::class.java)
            // Only streamUrl is replaced in the copy; posterUrl and the other fields are passed as
            // stored.
            intent.putExtra("MOVIE_DATA", movie.copy(streamUrl = decodedStreamUrl))
            context.startActivity(intent)
        }

        // Dono jagah click laga denge:
        holder.binding.btnWatch.setOnClickListener(clickListener)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun getItemCount() = movies.size
}
