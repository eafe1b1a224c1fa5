/*
 * Replaces two device-only parts of Fresco's image pipeline with JVM code so pictures can load on
 * the host. MemoryChunk keeps each allocation as a byte array in a sorted map keyed by its made-up
 * start address. Each native read, write or copy finds the containing block by that address and
 * works on its array. Decoder lets Robolectric's ShadowBitmapFactory decode a stream, then
 * reshapes and returns the bitmap offered for reuse.
 */
package com.norderel.online;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * The device's part of Fresco 0.8.1 that the JVM host lacks, so that pictures fetched through
 * Fresco's pipeline arrive (registered in robolectric.properties): the native memory chunks
 * ("memchunk", built for Android only), kept on the Java heap at made-up addresses, and decoding
 * into the bitmap that BitmapFactory.Options.inBitmap offers, as a device's decoder does.
 */
public final class FrescoOnHost {
    private FrescoOnHost() {
    }

    @Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
    public static class MemoryChunk {
        private static final TreeMap<Long, byte[]> MEMORY = new TreeMap<>();
        private static long next = 4096;

        /**
         * Empty, so loading the class runs none of its own static setup.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long address = next;
            // Addresses only grow, with a gap of 4096 after each block: starting from 4096,
            // allocating 100 bytes returns 4096 and moves next to 8292.
            next += size + 4096;
            MEMORY.put(address, new byte[size]);
            return address;
        }

        @Implementation
        protected static synchronized void nativeFree(long address) {
            MEMORY.remove(address);
        }

        private static synchronized Map.Entry<Long, byte[]> block(long address) {
            // The block with the greatest start at or below the address holds it: address 4106
            // falls in the block at 4096.
            return MEMORY.floorEntry(address);
        }

        private static int at(Map.Entry<Long, byte[]> block, long address) {
            // Offset inside that block, e.g. 4106 - 4096 = 10.
            return (int) (address - block.getKey());
        }

        @Implementation
        protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
            Map.Entry<Long, byte[]> block = block(address);
            System.arraycopy(block.getValue(), at(block, address), array, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
            Map.Entry<Long, byte[]> block = block(address);
            System.arraycopy(array, offset, block.getValue(), at(block, address), count);
        }

        @Implementation
        protected static void nativeMemcpy(long dest, long src, int count) {
            Map.Entry<Long, byte[]> from = block(src);
            Map.Entry<Long, byte[]> to = block(dest);
            // Source and destination may lie in different blocks or in the same one;
            // System.arraycopy copies overlapping ranges of one array correctly.
            System.arraycopy(from.getValue(), at(from, src), to.getValue(), at(to, dest), count);
        }

        @Implementation
        protected static byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> block = block(address);
            return block.getValue()[at(block, address)];
        }
    }

    @Implements(BitmapFactory.class)
    public static class Decoder extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream stream, Rect padding, BitmapFactory.Options options) {
            Bitmap decoded = ShadowBitmapFactory.decodeStream(stream, padding, options);
            if (decoded == null || options == null || options.inBitmap == null || options.inJustDecodeBounds) {
                return decoded;
            }
            // The offered bitmap takes the decoded width, height and config and is returned in
            // place of the decoded one.
            options.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
            return options.inBitmap;
        }
    }
}
