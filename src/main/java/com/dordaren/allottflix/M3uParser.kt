/*
 * Turns M3U playlist text into live channels, reading it one trimmed line at a time. An #EXTINF
 * line sets a pending name, logo and group, and the next non-empty line not starting with #
 * becomes that channel's URL, with any pipe-separated Key=Value pairs split off as headers. The
 * pending values carry across loop iterations and are cleared once a channel is built.
 */
package com.dordaren.allottflix

object M3uParser {
    fun parse(m3uData: String, isPremium: Boolean = false): List<LiveTvChannel> {
        val channels = mutableListOf<LiveTvChannel>()
        var currentName = ""
        var currentLogo = ""
        var currentCategory = "General"

        val lines = m3uData.lines()

        for (rawLine in lines) {
            val line = rawLine.trim()

            if (line.startsWith("#EXTINF:")) {
                // The name is the text after the last comma, so `#EXTINF:-1,A, B` yields the name
                // "B".
                currentName = line.substringAfterLast(",").trim()
                currentLogo = Regex("""tvg-logo="([^"]+)"""").find(line)?.groupValues?.get(1) ?: ""
                currentCategory = Regex("""group-title="([^"]+)"""").find(line)?.groupValues?.get(1) ?: "Live TV"
            }
            else if (line.isNotEmpty() && !line.startsWith("#") && currentName.isNotEmpty()) {
                var finalUrl = line
                val extractedHeaders = mutableMapOf<String, String>()

                // This handles: URL|User-Agent=VALUE|Referer=VALUE
                if (line.contains("|")) {
                    val parts = line.split("|")
                    finalUrl = parts[0]

                    for (i in 1 until parts.size) {
                        val pair = parts[i]
                        if (pair.contains("=")) {
                            val key = pair.substringBefore("=").trim()
                            // Only the first '=' splits the pair, so `Referer=a=b` gives the value
                            // "a=b".
                            val value = pair.substringAfter("=").trim()
                            extractedHeaders[key] = value
                        }
                    }
                }

                val channel = LiveTvChannel(
                    name = currentName,
                    logo = currentLogo,
                    url = finalUrl,
                    category = currentCategory,
                    headers = if (extractedHeaders.isNotEmpty()) extractedHeaders else null,
                    premium = isPremium
                )
                channels.add(channel)

                // Reset
                currentName = ""
                currentLogo = ""
                currentCategory = "Live TV"
            }
        }
        return channels
    }
}
