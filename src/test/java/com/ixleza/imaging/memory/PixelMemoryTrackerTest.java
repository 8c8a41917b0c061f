/*
 * Tests the shared PixelMemoryTracker: creating and disposing images changes the memory in use by
 * their pixel bytes, change listeners receive each amount, and passing the high watermark fires
 * its own event. A second test has another thread allocate while this thread is inside its change
 * event and expects both amounts to be reported. Each test restores the watermark and removes its
 * listeners in finally, because one tracker serves the whole test run.
 */
package com.ixleza.imaging.memory;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

class PixelMemoryTrackerTest {

    @Test
    void countsImageMemoryAndFiresWatermarkEvents() {
        // The tracker is one shared instance, so counts are taken relative to what is already in
        // use.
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
            // The watermark sits just 1000 bytes above current use so the two images fall either
            // side of it.
            tracker.setHighWatermark(before + 1000);
            AtalaImage small = new AtalaImage(10, 10, PixelFormat.PIXEL_8BPP_GRAYSCALE);
            // 120 rather than 100 bytes, which matches ten rows of 12 bytes each.
            assertEquals(before + 120, tracker.getMemoryInUse());
            assertEquals(120, changes.get(0).getMemoryChange());
            assertTrue(exceeded.isEmpty());

            // 100-byte rows make 1000 bytes; with 120 already counted, use reaches before + 1120,
            // past the watermark, so exactly one event fires.
            AtalaImage big = new AtalaImage(100, 10, PixelFormat.PIXEL_8BPP_GRAYSCALE);
            assertEquals(1, exceeded.size());
            small.dispose();
            big.dispose();
            // Disposing both images must bring the count back exactly to where it started.
            assertEquals(before, tracker.getMemoryInUse());
        } finally {
            tracker.setHighWatermark(watermark);
            tracker.removeMemoryInUseChanged(onChange);
            tracker.removeFireExceededHighWatermarkListener(onExceeded);
        }
    }

    @Test
    void allocationDuringAnotherThreadsEventsIsReported() throws Exception {
        PixelMemoryTracker tracker = PixelMemoryTracker.getMemory();
        List<Long> changes = new ArrayList<Long>();
        CountDownLatch otherAdded = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Object earlier = new Object();
        Object first = new Object();
        Object second = new Object();
        // reports what earlier tests freed, before listening
        tracker.memoryAllocated(earlier, 1);
        // Not started here; the main thread's change listener starts it.
        Thread other = new Thread(() -> tracker.memoryAllocated(second, 7));
        // the other thread holds still in its first event, after its memory is added
        MemoryUseEventListener onExceeded = e -> {
            if (Thread.currentThread() == other) {
                otherAdded.countDown();
                try {
                    release.await();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        // while this thread reports its change, the other allocates
        MemoryUseEventListener onChange = e -> {
            changes.add(e.getMemoryChange());
            // Only the main thread's first change starts the thread; it then yields until that
            // thread is BLOCKED, the Java state of waiting to enter a monitor, or has reached its
            // exceeded listener.
            if (Thread.currentThread() != other && !other.isAlive()) {
                other.start();
                while (other.getState() != Thread.State.BLOCKED && otherAdded.getCount() > 0) {
                    Thread.yield();
                }
            }
        };
        tracker.addFireExceededHighWatermarkListener(onExceeded);
        tracker.addMemoryInUseChanged(onChange);
        long watermark = tracker.getHighWatermark();
        try {
            // A watermark of 1 makes every allocation exceed it, so the other thread always
            // reaches its exceeded listener.
            tracker.setHighWatermark(1);
            tracker.memoryAllocated(first, 5);
            // Lets the other thread leave its exceeded listener so join can return.
            release.countDown();
            other.join();
            // 5 from this thread plus 7 from the other: each amount reported once and none lost
            // while events overlapped; the earlier 1 came before the listener was added.
            assertEquals(12, changes.stream().mapToLong(Long::longValue).sum());
        } finally {
            // Counted down again so a failed assertion cannot leave the other thread waiting
            // forever.
            release.countDown();
            tracker.setHighWatermark(watermark);
            tracker.removeMemoryInUseChanged(onChange);
            tracker.removeFireExceededHighWatermarkListener(onExceeded);
            // Freeing all three objects returns the tracker to its starting use for later tests.
            tracker.memoryFreed(earlier);
            tracker.memoryFreed(first);
            tracker.memoryFreed(second);
        }
    }
}
