package com.ixleza.imaging.memory;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PixelMemoryTrackerTest {

    @Test
    void countsImageMemoryAndFiresWatermarkEvents() {
        PixelMemoryTracker tracker = PixelMemoryTracker.getMemory();
        List<MemoryUseEvent> changes = new ArrayList<MemoryUseEvent>();
        List<MemoryUseEvent> exceeded = new ArrayList<MemoryUseEvent>();
        MemoryUseEventListener onChange = changes::add;
        MemoryUseEventListener onExceeded = exceeded::add;
        tracker.addMemoryInUseChanged(onChange);
        tracker.addFireExceededHighWatermarkListener(onExceeded);
        long watermark = tracker.getHighWatermark();
        long before = tracker.getMemoryInUse();
        try {
            tracker.setHighWatermark(before + 1000);
            AtalaImage small = new AtalaImage(10, 10, PixelFormat.PIXEL_8BPP_GRAYSCALE);
            assertEquals(before + 120, tracker.getMemoryInUse());
            assertEquals(120, changes.get(0).getMemoryChange());
            assertTrue(exceeded.isEmpty());

            AtalaImage big = new AtalaImage(100, 10, PixelFormat.PIXEL_8BPP_GRAYSCALE);
            assertEquals(1, exceeded.size());
            small.dispose();
            big.dispose();
            assertEquals(before, tracker.getMemoryInUse());
        } finally {
            tracker.setHighWatermark(watermark);
            tracker.removeMemoryInUseChanged(onChange);
            tracker.removeFireExceededHighWatermarkListener(onExceeded);
        }
    }
}
