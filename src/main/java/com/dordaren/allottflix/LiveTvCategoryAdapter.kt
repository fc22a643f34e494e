/*
 * Shows one vertical row per category section, each holding its own horizontal list of channel
 * cards. The adapter reads the list it is given directly, so sections its owner appends show after
 * a notify call.
 */
package com.dordaren.allottflix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordaren.allottflix.databinding.ItemCategorySectionBinding

class LiveTvCategoryAdapter(
    private val categories: List<LiveTvCategorySection>
) : RecyclerView.Adapter<LiveTvCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCategorySectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCategorySectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * A new layout manager and LiveTvAdapter are set on every bind, so a recycled row never shows
     * a previous section's channels. The inner adapter has no onItemClick, so tapping a card opens
     * LiveTvPlayerActivity.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = categories[position]
        holder.binding.tvCategoryName.text = section.name
        holder.binding.tvMore.visibility = View.GONE // "More" is always hidden for Live TV sections
        
        // Setup inner horizontal RecyclerView
        holder.binding.rvMovies.layoutManager = LinearLayoutManager(holder.binding.rvMovies.context, LinearLayoutManager.HORIZONTAL, false)
        val channelAdapter = LiveTvAdapter(section.channels)
        holder.binding.rvMovies.adapter = channelAdapter
    }

    /**
     * The count is read from the shared list, so it includes sections appended after construction.
     */
    override fun getItemCount() = categories.size
}
