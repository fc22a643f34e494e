/*
 * Shows a blocking screen with an animated GIF. Its only exits, the button and Back, both close
 * the whole task through finishAffinity.
 */
package com.dordaren.allottflix

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dordaren.allottflix.databinding.ActivityAppDownBinding

class AppDownActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAppDownBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAppDownBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load the GIF if the resource exists
        try {
            // getIdentifier returns 0 when no drawable has that name, so "down" is tried first,
            // then "dawon". If neither exists, the image view is left untouched.
            var gifResId = resources.getIdentifier("down", "drawable", packageName)
            if (gifResId == 0) {
                gifResId = resources.getIdentifier("dawon", "drawable", packageName)
            }
            if (gifResId != 0) {
                Glide.with(this)
                    .asGif()
                    .load(gifResId)
                    .into(binding.ivDownGif)
            }
        } catch (e: Exception) {
            // A failed lookup or load is only logged, so execution continues and the exit button
            // below still gets its listener.
            e.printStackTrace()
        }

        binding.btnExit.setOnClickListener {
            finishAffinity()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity() // Exit app completely if in down mode
    }
}
