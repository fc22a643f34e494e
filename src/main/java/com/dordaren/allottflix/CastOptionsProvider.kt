/*
 * Tells the Cast framework which receiver application to launch, with no session providers beyond
 * the default one.
 */
package com.dordaren.allottflix

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 * Cast Options Provider Class
 */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Default Media Receiver app ID
        val receiverApplicationId = "CC1AD845"

        // Only the receiver ID is set, so every other Cast option keeps its default.
        return CastOptions.Builder()
            .setReceiverApplicationId(receiverApplicationId)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
