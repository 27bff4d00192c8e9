package com.miderel.fakegps

import feedback.OpenCounter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartCountsTheOpening() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertEquals(1, OpenCounter.getInstance(app).count)
    }
}
