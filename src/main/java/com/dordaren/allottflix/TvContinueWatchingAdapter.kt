/*
 * Binds movies to poster tiles showing a title and an image. A click opens TvPlayerActivity with
 * the movie and a resume flag.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ItemMovieBinding

class TvContinueWatchingAdapter(private val movies: List<Movie>) :
    RecyclerView.Adapter<TvContinueWatchingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val movie = movies[position]
        holder.binding.tvMovieTitle.text = movie.title
        
        // posterUrl passes through SecurityUtils.decryptUrl before Glide loads it. The launcher
        // icon is shown while the image loads.
        val decodedPosterUrl = SecurityUtils.decryptUrl(movie.posterUrl)
        Glide.with(holder.itemView.context)
            .load(decodedPosterUrl)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivPoster)

        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, TvPlayerActivity::class.java).apply {
                // putExtra with a Movie only compiles if Movie is Serializable or Parcelable. The
                // receiving activity reads it by the "MOVIE_DATA" key.
                putExtra("MOVIE_DATA", movie)
                putExtra("RESUME_PLAYBACK", true)
            }
            // The adapter starts the activity from the item view's context rather than holding one
            // itself.
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount() = movies.size

    class ViewHolder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)
}
