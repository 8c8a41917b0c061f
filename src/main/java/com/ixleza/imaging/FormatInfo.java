/*
 * Groups the bit and channel counts of one pixel format with a flags value, all fixed at
 * construction.
 */
package com.ixleza.imaging;

/**
 * The basic facts of one pixel format.
 */
final class FormatInfo {
    final int BitsPerPixel;
    final int ChannelsPerPixel;
    final int BitsPerChannel;
    final int Flags;

    FormatInfo(int bitsPerPixel, int channelsPerPixel, int bitsPerChannel, int flags) {
        BitsPerPixel = bitsPerPixel;
        ChannelsPerPixel = channelsPerPixel;
        BitsPerChannel = bitsPerChannel;
        Flags = flags;
    }
}
