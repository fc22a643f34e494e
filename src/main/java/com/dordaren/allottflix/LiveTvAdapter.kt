/*
 * Binds channel cards and gates their clicks. Each card shows the name, a VIP badge for premium
 * channels, and a logo that Glide loads from the output of SecurityUtils.decryptUrl. When a card
 * is tapped, a premium channel is checked against the stored login and premium expiry. A channel
 * that passes, or any free channel, gets a copy with its stream URL decrypted. AdManager then
 * shows an ad, and after that either onItemClick runs or LiveTvPlayerActivity opens.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dordaren.allottflix.databinding.ItemChannelBinding

class LiveTvAdapter(
    private val channels: List<LiveTvChannel>,
    private val onItemClick: ((LiveTvChannel) -> Unit)? = null
) : RecyclerView.Adapter<LiveTvAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemChannelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.tvChannelName.text = channel.name
        holder.binding.tvVipBadge.visibility = if (channel.premium) View.VISIBLE else View.GONE

        val decodedLogoUrl = SecurityUtils.decryptUrl(channel.logo)
        Glide.with(holder.itemView.context)
            .load(decodedLogoUrl)
            .placeholder(R.mipmap.ic_launcher)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.binding.ivChannelLogo)

        // Preferences are read at click time, so a login or upgrade takes effect without
        // rebinding.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
            val isPremiumUser = prefs.getBoolean("isPremium", false)
            val expiry = prefs.getLong("expiry", 0L)
            
            // expiry is in milliseconds and defaults to 0, so a missing expiry counts as expired;
            // isPremium true with expiry 1000 still gives false.
            val isActuallyPremium = isPremiumUser && expiry > System.currentTimeMillis()

            // Free channels skip both checks and go straight to the ad and playback.
            if (channel.premium) {
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to watch VIP channels", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, LoginActivity::class.java))
                    // return@setOnClickListener leaves only this click handler.
                    return@setOnClickListener
                }
                if (!isActuallyPremium) {
                    Toast.makeText(context, "This is a VIP channel. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, PremiumActivity::class.java))
                    return@setOnClickListener
                }
            }

            val decodedUrl = SecurityUtils.decryptUrl(channel.url)
            // A copy is used so the list item keeps its stored URL; the URL is decrypted again on
            // each click.
            val decodedChannel = channel.copy(url = decodedUrl)
            
            // Opening the channel waits for AdManager's callback, so nothing plays until that
            // callback runs.
            AdManager.showItemClickAd(context) {
                if (onItemClick != null) {
                    onItemClick.invoke(decodedChannel)
                } else {
                    val intent = Intent(context, LiveTvPlayerActivity::class.java).apply {
                        putExtra("CHANNEL_DATA", decodedChannel)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun getItemCount() = channels.size
}
