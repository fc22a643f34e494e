/*
 * Shows a fixed list of EventMatch items in a RecyclerView, each row with title, event name, start
 * time, a status badge and a poster that Glide loads from the result of SecurityUtils.decryptUrl
 * on src. Tapping a row whose status is LIVE picks a stream link and hands the player launch to
 * AdManager.showItemClickAd as a block; that block opens LiveTvPlayerActivity with a LiveTvChannel
 * in the CHANNEL_DATA extra. Any other status opens a dialog instead. The list is set at
 * construction and read by position in onBindViewHolder.
 */
package com.dordaren.allottflix

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dordaren.allottflix.databinding.ItemEventMatchBinding

class EventMatchAdapter(private val matches: List<EventMatch>) :
    RecyclerView.Adapter<EventMatchAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemEventMatchBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEventMatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val match = matches[position]

        // 1. Data Setup
        holder.binding.tvMatchTitle.text = match.title
        holder.binding.tvMatchEvent.text = match.event_name
        holder.binding.tvStartTime.text = match.startTime
        holder.binding.tvMatchStatus.text = match.status

        // 2. Status Badges
        if (match.status.equals("LIVE", ignoreCase = true)) {
            holder.binding.tvMatchStatus.visibility = View.VISIBLE
            holder.binding.tvMatchStatus.text = "● LIVE"
            holder.binding.tvMatchStatus.setTextColor(Color.WHITE)
            holder.binding.tvMatchStatus.setBackgroundResource(R.drawable.badge_live)
        } else {
            holder.binding.tvMatchStatus.visibility = View.VISIBLE
            holder.binding.tvMatchStatus.text = "UPCOMING"
            holder.binding.tvMatchStatus.setTextColor(Color.parseColor("#E0E0E0"))
            holder.binding.tvMatchStatus.setBackgroundResource(R.drawable.badge_upcoming)
        }

        // 3. Image Loading
        Glide.with(holder.itemView.context)
            .load(SecurityUtils.decryptUrl(match.src))
            .placeholder(R.mipmap.ic_launcher)
            .into(holder.binding.ivMatchPoster)

        // 4. Click Listener
        holder.itemView.setOnClickListener {
            if (match.status.equals("LIVE", ignoreCase = true)) {
                // The ad-free link wins when it is non-null and non-empty; for example, adfree_url
                // "" with dai_url set falls back to dai_url.
                val finalStreamUrl = if (!match.adfree_url.isNullOrEmpty()) match.adfree_url else match.dai_url

                if (!finalStreamUrl.isNullOrEmpty()) {
                    AdManager.showItemClickAd(holder.itemView.context) {
                        // Only the chosen stream link goes through decryptUrl here, inside the
                        // block handed to AdManager, so the player starts only if that block runs.
                        val decodedUrl = SecurityUtils.decryptUrl(finalStreamUrl)

                        val liveChannel = LiveTvChannel(
                            name = match.title,
                            logo = match.src,
                            url = decodedUrl,
                            category = "Events"
                        )

                        val intent = Intent(holder.itemView.context, LiveTvPlayerActivity::class.java)
                        intent.putExtra("CHANNEL_DATA", liveChannel)
                        holder.itemView.context.startActivity(intent)
                    }
                } else {
                    Toast.makeText(holder.itemView.context, "Stream link not found!", Toast.LENGTH_SHORT).show()
                }
            } else {
                // This uses the same case-insensitive LIVE test as the badge, so the rows shown as
                // UPCOMING are exactly the ones that get this dialog.
                showUpcomingDialog(holder.itemView.context)
            }
        }
    }

    private fun showUpcomingDialog(context: Context) {
        val builder = MaterialAlertDialogBuilder(context, R.style.CustomAlertDialog)
        // Make sure your XML file is named exactly 'dialog_upcoming_match.xml'
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_upcoming_match, null)

        val alertDialog = builder.setView(dialogView).create()

        val btnClose = dialogView.findViewById<Button>(R.id.btnCloseDialog)
        btnClose.setOnClickListener { alertDialog.dismiss() }

        alertDialog.show()
        // The window exists once the dialog is shown; clearing its background lets the inflated
        // layout's own background show instead of the default dialog frame.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun getItemCount(): Int = matches.size
}
