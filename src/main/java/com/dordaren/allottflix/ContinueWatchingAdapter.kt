/*
 * Lists movies as poster cards; tapping one opens MovieDetailsActivity with resume requested.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ItemMovieBinding

class ContinueWatchingAdapter(private val movies: List<Movie>) :
    RecyclerView.Adapter<ContinueWatchingAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val movie = movies[position]
        holder.binding.tvMovieTitle.text = movie.title
        
        // posterUrl is not loaded as stored. Glide gets the value SecurityUtils.decryptUrl returns
        // for it and shows the launcher icon while the image loads.
        val decodedUrl = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(holder.itemView.context)
            .load(decodedUrl)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivPoster)

        // The whole Movie goes in as one extra, which compiles only because Movie is Parcelable or
        // Serializable. RESUME_PLAYBACK is always true when a movie is opened from this list.
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, MovieDetailsActivity::class.java).apply {
                putExtra("MOVIE_DATA", movie)
                putExtra("RESUME_PLAYBACK", true)
            }
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = movies.size
}
