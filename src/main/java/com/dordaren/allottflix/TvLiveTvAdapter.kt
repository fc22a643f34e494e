/*
 * Binds live TV channels to rows that show the name, a VIP badge for premium channels and a logo
 * that Glide loads from the URL SecurityUtils.decryptUrl returns. A tap reads login and premium
 * state from the UserPrefs shared preferences. On a premium channel it sends users who are not
 * logged in to TvLoginActivity, and those without an unexpired premium to PremiumActivity.
 * Otherwise it shows an interstitial through AdManager, decodes the stream URL and starts
 * TvLiveTvPlayerActivity with a copy of the channel that carries that URL under the CHANNEL_DATA
 * extra.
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
import com.dordaren.allottflix.databinding.ItemChannelBinding

class TvLiveTvAdapter(private val channels: List<LiveTvChannel>) :
    RecyclerView.Adapter<TvLiveTvAdapter.TvLiveTvViewHolder>() {

    class TvLiveTvViewHolder(val binding: ItemChannelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvLiveTvViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TvLiveTvViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TvLiveTvViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.tvChannelName.text = channel.name
        
        // Show VIP badge
        holder.binding.tvVipBadge.visibility = if (channel.premium) View.VISIBLE else View.GONE

        // Each bind decodes the logo again before Glide loads it, and the launcher icon shows
        // until the image arrives.
        val decodedLogoUrl = SecurityUtils.decryptUrl(channel.logo)
        Glide.with(holder.itemView.context)
            .load(decodedLogoUrl)
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivChannelLogo)

        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            
            val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
            val isPaidPremium = prefs.getBoolean("isPremium", false)
            val expiryTime = prefs.getLong("expiry", 0L)
            // Premium counts only when the flag is set and the stored expiry, compared as epoch
            // milliseconds, is later than now. A missing expiry reads as 0, so it counts as
            // expired.
            val isValidPremium = isPaidPremium && expiryTime > System.currentTimeMillis()

            if (channel.premium) {
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to watch VIP channels", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, TvLoginActivity::class.java))
                    return@setOnClickListener
                } else if (!isValidPremium) {
                    Toast.makeText(context, "This is a VIP channel. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, PremiumActivity::class.java))
                    return@setOnClickListener
                }
            }

            // Show Interstitial Ad before playing
            AdManager.showInterstitial(context)

            // Decrypt URL before playing
            val decodedUrl = SecurityUtils.decryptUrl(channel.url)

            val intent = Intent(context, TvLiveTvPlayerActivity::class.java)
            // Only the copy carries the decoded URL, so the channel in the list keeps its stored
            // value and a later tap decodes it again.
            val decodedChannel = channel.copy(url = decodedUrl)
            intent.putExtra("CHANNEL_DATA", decodedChannel)
            context.startActivity(intent)
        }
    }

    override fun getItemCount() = channels.size
}
