/*
 * Turns a list of event matches into poster cards and decides what a tap does from each match's
 * status. A status equal to "LIVE" in any letter case gets a live badge and opens the live player.
 * Every other status, whatever its text, is shown as "UPCOMING" and opens a notice dialog instead.
 * For live matches the click picks a stream link, shows an interstitial, decrypts the link and
 * sends it wrapped in a LiveTvChannel under "CHANNEL_DATA". The list is only read by position,
 * never changed.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dordaren.allottflix.databinding.ItemTvEventMatchBinding

class TvEventMatchAdapter(private val matches: List<EventMatch>) :
    RecyclerView.Adapter<TvEventMatchAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemTvEventMatchBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTvEventMatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val match = matches[position]

        holder.binding.tvTvMatchTitle.text = match.title
        holder.binding.tvTvMatchEvent.text = match.event_name
        holder.binding.tvTvStartTime.text = match.startTime
        holder.binding.tvTvMatchStatus.text = match.status

        // Status badge
        if (match.status.equals("LIVE", ignoreCase = true)) {
            // Both branches set visibility, text, colour and background on every bind because
            // recycled holders keep the last item's badge state; skipping any of them would let a
            // LIVE badge show on an upcoming row.
            holder.binding.tvTvMatchStatus.visibility = View.VISIBLE
            holder.binding.tvTvMatchStatus.text = "● LIVE"
            holder.binding.tvTvMatchStatus.setTextColor(Color.WHITE)
            holder.binding.tvTvMatchStatus.setBackgroundResource(R.drawable.badge_live)
        } else {
            holder.binding.tvTvMatchStatus.visibility = View.VISIBLE
            holder.binding.tvTvMatchStatus.text = "UPCOMING"
            holder.binding.tvTvMatchStatus.setTextColor(Color.parseColor("#E0E0E0"))
            holder.binding.tvTvMatchStatus.setBackgroundResource(R.drawable.badge_upcoming)
        }

        // Load Poster Image
        Glide.with(holder.itemView.context)
            .load(SecurityUtils.decryptUrl(match.src))
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivTvMatchPoster)

        holder.itemView.setOnClickListener {
            // Uses the same case-insensitive test as the badge, so the action always matches the
            // label the user sees.
            if (match.status.equals("LIVE", ignoreCase = true)) {
                // === LIVE MATCH === //

                // Prefer the AdFree link, fall back to the Dai link when it is empty
                val targetStreamUrl = if (!match.adfree_url.isNullOrEmpty()) {
                    match.adfree_url
                } else {
                    match.dai_url
                }

                if (!targetStreamUrl.isNullOrEmpty()) {
                    // The interstitial is requested before the player starts and only when a link
                    // exists, so a failed tap shows no ad.
                    AdManager.showInterstitial(holder.itemView.context)
                    val decryptHlsLink = SecurityUtils.decryptUrl(targetStreamUrl)
                    // The stream link is passed decrypted, while match.src is passed as stored,
                    // without decrypting.
                    val channel = LiveTvChannel(match.title, match.src, decryptHlsLink, "Events")

                    val intent = Intent(holder.itemView.context, TvLiveTvPlayerActivity::class.java)
                    intent.putExtra("CHANNEL_DATA", channel)
                    holder.itemView.context.startActivity(intent)
                } else {
                    Toast.makeText(holder.itemView.context, "Stream link not found!", Toast.LENGTH_SHORT).show()
                }
            } else {
                // === UPCOMING MATCH === //
                showUpcomingDialog(holder.itemView.context)
            }
        }
    }

    override fun getItemCount() = matches.size

    // Dialog shown for matches that are not live yet
    private fun showUpcomingDialog(context: Context) {
        val dialogBuilder = MaterialAlertDialogBuilder(context, R.style.CustomAlertDialog)
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent because the dialog supplies its own container, so the root's
        // layout params are not applied.
        val dialogView = inflater.inflate(R.layout.dialog_upcoming_match, null)

        val alertDialog = dialogBuilder.setView(dialogView).create()

        // The listener captures alertDialog, so the close button dismisses this same dialog.
        dialogView.findViewById<View>(R.id.btnCloseDialog).setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
        // Clears the window's default background so only the custom layout's own shape is drawn.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
