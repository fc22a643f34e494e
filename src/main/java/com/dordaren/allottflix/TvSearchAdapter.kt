/*
 * Shows search results of mixed types in a grid and opens the matching screen when one is clicked.
 * Each bind maps the item to a title and poster URL by its type and loads the poster with Glide
 * after passing it through SecurityUtils.decryptUrl. It also sets a click listener that picks the
 * target activity with the same type check. The items list is held by reference, so the owner
 * changes its contents and then calls notifyDataSetChanged.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ItemMovieBinding

class TvSearchAdapter(
    private val items: List<Any> // Using Any to handle Movie, LiveTvChannel, OttConfig, OttItem
) : RecyclerView.Adapter<TvSearchAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // These are declared without a value, so every when branch must assign both, and the
        // compiler checks this.
        val title: String
        val posterUrl: String

        when(item) {
            is Movie -> {
                title = item.title
                posterUrl = item.posterUrl
            }
            is LiveTvChannel -> {
                title = item.name
                posterUrl = item.logo
            }
            is OttConfig -> {
                title = item.name
                posterUrl = item.logo
            }
            is OttItem -> {
                title = item.title
                posterUrl = item.poster
            }
            else -> {
                // Any other type gets a fixed title and an empty poster URL. Clicking it does
                // nothing, because the click handler's when has no else branch.
                title = "Unknown"
                posterUrl = ""
            }
        }

        holder.binding.tvMovieTitle.text = title
        val decryptedUrl = SecurityUtils.decryptUrl(posterUrl)
        Glide.with(holder.itemView.context)
            .load(decryptedUrl)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivPoster)

        // Set on every bind so each row can take focus and be selected; focus_selector supplies
        // the look of each state.
        holder.itemView.isFocusable = true
        holder.itemView.isClickable = true
        holder.itemView.setBackgroundResource(R.drawable.focus_selector)

        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            when(item) {
                is Movie -> {
                    val decryptedStreamUrl = SecurityUtils.decryptUrl(item.streamUrl)
                    val intent = Intent(context, TvPlayerActivity::class.java).apply {
                        // The stream URL is replaced by its decrypted form in a data-class copy,
                        // and the bound item itself is left unchanged.
                        putExtra("MOVIE_DATA", item.copy(streamUrl = decryptedStreamUrl))
                    }
                    context.startActivity(intent)
                }
                is LiveTvChannel -> {
                    val decryptedUrl = SecurityUtils.decryptUrl(item.url)
                    val intent = Intent(context, TvLiveTvPlayerActivity::class.java).apply {
                        putExtra("CHANNEL_DATA", item.copy(url = decryptedUrl))
                    }
                    context.startActivity(intent)
                }
                is OttConfig -> {
                    val decryptedUrl = SecurityUtils.decryptUrl(item.url)
                    val intent = Intent(context, TvOttDetailsActivity::class.java).apply {
                        putExtra("OTT_NAME", item.name)
                        putExtra("OTT_URL", decryptedUrl)
                    }
                    context.startActivity(intent)
                }
                is OttItem -> {
                    val decryptedStreamUrl = SecurityUtils.decryptUrl(item.stream_url)
                    // An OttItem is wrapped as a Movie with category "OTT", so TvPlayerActivity
                    // receives the same MOVIE_DATA extra as it does for movies, with the headers
                    // carried over.
                    val movie = Movie(
                        title = item.title,
                        posterUrl = item.poster,
                        category = "OTT",
                        streamUrl = decryptedStreamUrl,
                        headers = item.headers
                    )
                    val intent = Intent(context, TvPlayerActivity::class.java).apply {
                        putExtra("MOVIE_DATA", movie)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Reports the current size of the shared list, so the count changes after each filter pass.
     */
    override fun getItemCount(): Int = items.size
}
