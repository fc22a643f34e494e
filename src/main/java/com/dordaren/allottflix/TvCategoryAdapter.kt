/*
 * Fills a vertical list of category rows for TV. Each row shows the category name and a horizontal
 * RecyclerView of that category's movies driven by TvMovieAdapter.
 */
package com.dordaren.allottflix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordaren.allottflix.databinding.ItemCategorySectionBinding

class TvCategoryAdapter(
    private val categories: List<CategorySection>
) : RecyclerView.Adapter<TvCategoryAdapter.TvCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvCategoryViewHolder {
        val binding = ItemCategorySectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TvCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TvCategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.tvCategoryName.text = category.name
        // The "more" view is hidden in every row.
        holder.binding.tvMore.visibility = View.GONE
        
        // A new layout manager and adapter are created on each bind, so a recycled row shows the
        // new category's movies instead of the old ones.
        holder.binding.rvMovies.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = TvMovieAdapter(category.movies)
            // Declares that adapter changes will not change the inner list's size.
            setHasFixedSize(true)
        }
    }

    override fun getItemCount(): Int = categories.size

    class TvCategoryViewHolder(val binding: ItemCategorySectionBinding) : RecyclerView.ViewHolder(binding.root)
}
