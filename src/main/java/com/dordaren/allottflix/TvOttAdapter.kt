/*
 * Binds each OttConfig to a D-pad-focusable tile showing the name, a logo loaded with Glide, and
 * the VIP and adult badges. On click it reads the session from UserPrefs at that moment, so a
 * login or premium change takes effect without rebinding. A non-premium platform opens
 * TvOttDetailsActivity with the name, the URL as stored and the premium flag as extras. A premium
 * platform must first pass the login and premium checks.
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
import com.dordaren.allottflix.databinding.ItemOttHomeBinding

/**
 * Focusable TV tiles of OTT platforms. Reads the caller's list by reference, so the caller
 * notifies after changing it. A premium platform needs a logged-in user with active premium.
 */
class TvOttAdapter(private val configs: List<OttConfig>) :
    RecyclerView.Adapter<TvOttAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemOttHomeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOttHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val config = configs[position]
        holder.binding.tvOttName.text = config.name

        // The logo URL goes through decryptUrl, which turns a null logo into an empty string; the
        // launcher icon shows while loading.
        Glide.with(holder.itemView.context)
            .load(SecurityUtils.decryptUrl(config.logo))
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivOttLogo)

        // Both badges are set on every bind, so a recycled tile never keeps the previous ones.
        holder.binding.tvVipBadge.visibility = if (config.premium) View.VISIBLE else View.GONE
        // Only the text "yes", in any case, shows the adult badge: "YES" shows it, while "no" or
        // "1" hide it.
        holder.binding.tvAdultBadge.visibility =
            if (config.adult.equals("yes", ignoreCase = true)) View.VISIBLE else View.GONE

        // Reachable with D-pad focus on TV
        holder.itemView.isFocusable = true
        holder.itemView.isClickable = true
        holder.itemView.setBackgroundResource(R.drawable.focus_selector)

        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            val prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val isLoggedIn = prefs.getBoolean("isLoggedIn", false)
            // Premium counts only while expiry is later than now: isPremium true with expiry 0
            // fails, as does any past expiry.
            val isValidPremium = prefs.getBoolean("isPremium", false) &&
                prefs.getLong("expiry", 0L) > System.currentTimeMillis()

            // A guest is toasted and sent to TvLoginActivity, and a logged-in free user is only
            // toasted. Neither reaches the details screen.
            if (config.premium) {
                if (!isLoggedIn) {
                    Toast.makeText(context, "Please login to open VIP platforms", Toast.LENGTH_LONG).show()
                    context.startActivity(Intent(context, TvLoginActivity::class.java))
                    return@setOnClickListener
                } else if (!isValidPremium) {
                    Toast.makeText(context, "This is a VIP platform. Please upgrade your plan.", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            // TvOttDetailsActivity decrypts the URL itself before fetching.
            val intent = Intent(context, TvOttDetailsActivity::class.java).apply {
                putExtra("OTT_NAME", config.name)
                putExtra("OTT_URL", config.url)
                putExtra("IS_PREMIUM", config.premium)
            }
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = configs.size
}
