/*
 * Wraps the list of EventMatch entries as one response object.
 */
package com.dordaren.allottflix

data class EventResponse(val matches: List<EventMatch>)
