/*
 * Shows each OttCategory as a section row with its name and a horizontal list of the category's
 * items.
 */
package com.dordaren.allottflix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordaren.allottflix.databinding.ItemCategorySectionBinding

class OttCategoryAdapter(
    private val categories: List<OttCategory>
) : RecyclerView.Adapter<OttCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCategorySectionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCategorySectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.tvCategoryName.text = category.name
        // The 'More' label is hidden on every bound row.
        holder.binding.tvMore.visibility = View.GONE // Hide 'More'

        // Horizontal list of the category's items
        holder.binding.rvMovies.apply {
            // A new layout manager and OttItemsAdapter are built on every bind, so a recycled row
            // shows the new category's items instead of the old ones.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = OttItemsAdapter(category.items)
        }
    }

    /**
     * One row per category, so an empty list shows nothing.
     */
    override fun getItemCount() = categories.size
}
