/*
 * Binds OttItem entries to poster tiles and opens TvPlayerActivity when a tile is clicked. The
 * item list is read by reference, so its owner mutates it and calls notifyDataSetChanged. One
 * premium flag applies to every tile, and poster and stream URLs pass through
 * SecurityUtils.decryptUrl before use.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ItemMovieBinding

class TvOttItemsAdapter(
    private val items: List<OttItem>,
    private val isPremium: Boolean = false
) : RecyclerView.Adapter<TvOttItemsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvMovieTitle.text = item.title
        // Set on every bind, in both directions, because a recycled holder keeps its previous
        // visibility.
        holder.binding.tvVipBadge.visibility = if (isPremium) View.VISIBLE else View.GONE

        val decryptedPoster = SecurityUtils.decryptUrl(item.poster)
        Glide.with(holder.itemView.context)
            .load(decryptedPoster)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivPoster)

        // The stream URL is converted only on click; the Movie carries the raw poster but the
        // converted stream URL, which TvPlayerActivity plays as given.
        holder.itemView.setOnClickListener {
            val decryptedStreamUrl = SecurityUtils.decryptUrl(item.stream_url)
            
            val movie = Movie(
                title = item.title,
                posterUrl = item.poster,
                category = "OTT",
                streamUrl = decryptedStreamUrl,
                headers = item.headers
            )
            val intent = Intent(holder.itemView.context, TvPlayerActivity::class.java)
            // Read back in TvPlayerActivity through getSerializableExtra under the same key.
            intent.putExtra("MOVIE_DATA", movie)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = items.size
}
