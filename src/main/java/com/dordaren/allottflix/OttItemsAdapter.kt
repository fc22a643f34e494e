/*
 * Renders OttItem entries as poster cards and, on a tap, opens MovieDetailsActivity with
 * DIRECT_PLAY set after an item-click ad. The caller owns the list and changes it in place, so the
 * adapter keeps no copy and relies on the caller's notifyDataSetChanged. Posters go through
 * SecurityUtils.decryptUrl and are then loaded by Glide with a cross-fade.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dordaren.allottflix.databinding.ItemMovieBinding

class OttItemsAdapter(private val items: List<OttItem>) : RecyclerView.Adapter<OttItemsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvMovieTitle.text = item.title
        
        // Decrypt poster for Glide
        val decryptedPoster = SecurityUtils.decryptUrl(item.poster)
             Glide.with(holder.itemView.context)
            .load(decryptedPoster)
            .placeholder(R.mipmap.ic_launcher)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.binding.ivPoster)

        holder.itemView.setOnClickListener {
            // Decrypt stream URL
            val decryptedStreamUrl = SecurityUtils.decryptUrl(item.stream_url)

            // posterUrl gets item.poster as stored, not the decrypted value Glide loaded above.
            val movie = Movie(
                title = item.title,
                posterUrl = item.poster,
                category = "OTT",
                streamUrl = decryptedStreamUrl,
                headers = item.headers
            )

            // Show item click ad then open details
            AdManager.showItemClickAd(holder.itemView.context) {
                // Runs only when AdManager invokes this callback; the movie, including any
                // headers, travels as the MOVIE_DATA extra.
                val intent = Intent(holder.itemView.context, MovieDetailsActivity::class.java).apply {
                    putExtra("MOVIE_DATA", movie)
                    putExtra("DIRECT_PLAY", true)
                }
                holder.itemView.context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
