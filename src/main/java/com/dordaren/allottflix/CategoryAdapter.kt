/*
 * Renders each CategorySection as a titled row holding a horizontal MovieAdapter list of at most
 * ten movies. A "more" control opens SeeAllActivity for the full category.
 */
package com.dordaren.allottflix

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordaren.allottflix.databinding.ItemCategorySectionBinding

class CategoryAdapter(private val categories: List<CategorySection>) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(val binding: ItemCategorySectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategorySectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.tvCategoryName.text = category.name

        // For example, a category of 25 movies previews its first 10, while one of 7 shows all 7.
        val previewMovies = if (category.movies.size > 10) {
            category.movies.take(10)
        } else {
            category.movies
        }

        // A new layout manager and MovieAdapter are set on every bind, so a recycled row never
        // keeps the previous category's movies.
        holder.binding.rvMovies.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = MovieAdapter(previewMovies)
        }

        // The listener is replaced on each bind and captures this row's category. SeeAllActivity
        // gets its name and url under CATEGORY_NAME and CATEGORY_URL.
        holder.binding.tvMore.setOnClickListener {
            val intent = Intent(holder.itemView.context, SeeAllActivity::class.java).apply {
                putExtra("CATEGORY_NAME", category.name)
                putExtra("CATEGORY_URL", category.url)
            }
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = categories.size
}
