/*
 * Binds a fixed list of OttConfig entries to home cards with a name, a logo, and VIP and adult
 * badges, and reports taps to the caller through onItemClick. The logo value goes through
 * SecurityUtils.decryptUrl before Glide loads it, with the launcher icon as the placeholder.
 */
package com.dordaren.allottflix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ItemOttHomeBinding

class OttHomeAdapter(
    private val ottConfigs: List<OttConfig>,
    private val onItemClick: (OttConfig) -> Unit
) : RecyclerView.Adapter<OttHomeAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemOttHomeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOttHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ott = ottConfigs[position]
        holder.binding.tvOttName.text = ott.name
        
        // Decrypt logo for Glide
        val decryptedLogo = SecurityUtils.decryptUrl(ott.logo)
             Glide.with(holder.itemView.context)
            .load(decryptedLogo)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivOttLogo)

        // Visibility is set both ways because ViewHolders are recycled; otherwise a card reused
        // from a premium entry would keep its badge.
        holder.binding.tvVipBadge.visibility = if (ott.premium) View.VISIBLE else View.GONE

        // Check adult status
        val isAdult = ott.adult.equals("yes", ignoreCase = true)
        holder.binding.tvAdultBadge.visibility = if (isAdult) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            onItemClick(ott)
        }
    }

    override fun getItemCount(): Int = ottConfigs.size
}
