/*
 * Counts clicks on the web endpoint actions in the "python.web.structure" statistics group:
 * copying a path, going to the HTTP client, showing all endpoints, navigating back and finding
 * usages. Every event carries the origin of the click and input data from the mouse event. Each
 * public log method passes its arguments unchanged to its own registered event.
 */
package com.intellij.python.endpoints

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import java.awt.event.MouseEvent

object WebStructureUsagesCollector : CounterUsagesCollector() {
    private val GROUP = EventLogGroup("python.web.structure", 2)

    override fun getGroup() = GROUP

    /**
     * Object properties initialize in declaration order, so GROUP and this field must come before
     * the registerEvent calls that read them.
     */
    private val origin = EventFields.Enum<Origin>("origin")

    /**
     * buildGutterActions logs with GUTTER_LINE_MARKER, and CODE_VISION is the only other origin.
     */
    enum class Origin {
        GUTTER_LINE_MARKER,
        CODE_VISION,
    }

    private val copyPathToClipboardClickedEvent = GROUP.registerEvent(
        "copy.path.to.clipboard.clicked", origin, EventFields.InputEventByMouseEvent
    )

    /**
     * The nullable mouse event goes as is into the event's input field.
     */
    fun logCopyToClipboard(origin: Origin, mouseEvent: MouseEvent?) {
        copyPathToClipboardClickedEvent.log(origin, mouseEvent)
    }

    private val goToHttpClientClickedEvent = GROUP.registerEvent(
        "go.to.http.client.clicked", origin, EventFields.InputEventByMouseEvent
    )

    fun logGoToHttpClient(origin: Origin, mouseEvent: MouseEvent?) {
        goToHttpClientClickedEvent.log(origin, mouseEvent)
    }

    private val showAllEndpointsClickedEvent = GROUP.registerEvent(
        "show.all.endpoints.clicked", origin, EventFields.InputEventByMouseEvent
    )

    fun logShowAllEndpoints(origin: Origin, mouseEvent: MouseEvent?) {
        showAllEndpointsClickedEvent.log(origin, mouseEvent)
    }

    private val navigateBackClickedEvent = GROUP.registerEvent(
        "navigate.back.clicked", origin, EventFields.InputEventByMouseEvent
    )

    fun logNavigateBack(origin: Origin, mouseEvent: MouseEvent?) {
        navigateBackClickedEvent.log(origin, mouseEvent)
    }

    private val findUsagesClickedEvent = GROUP.registerEvent(
        "find.usages.clicked", origin, EventFields.InputEventByMouseEvent
    )

    fun logFindUsages(origin: Origin, mouseEvent: MouseEvent?) {
        findUsagesClickedEvent.log(origin, mouseEvent)
    }
}
