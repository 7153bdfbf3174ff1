/*
 * Decodes subtitle samples on a separate DecodeThread, using fixed pools of two input buffers and
 * two output buffers that are all guarded by one lock. The caller takes an input buffer with
 * dequeueInputBuffer, fills it, and hands it back with queueInputBuffer. decodeNextBuffer waits
 * until an input is queued and an output buffer is free, decodes outside the lock through the
 * subclass's decodeSubtitle, and queues the result for dequeueOutputBuffer. A decode error is
 * kept, and the next dequeue or queue call rethrows it. flush returns every queued buffer to its
 * pool, and release wakes any waiter and joins the thread.
 */
package app.subtitle;

import worker.DecodeThread;

import text.SubtitleOutputBuffer;

import util.Assertions;

import decoder.Decoder;
import decoder.DecoderInputBuffer;
import decoder.DecoderOutputBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public abstract class SimpleSubtitleDecoder implements SubtitleDecoder, Decoder {
   /**
    * Both deques are FIFO: inputs are decoded in the order they were queued, and outputs are
    * handed out in the order they were decoded.
    */
   public final ArrayDeque queuedInputBuffers;
   public final ArrayDeque queuedOutputBuffers;
   public final Object lock = new Object();
   /**
    * The pools work as stacks, where the count is the next free slot. With a count of 2, a dequeue
    * takes index 1 and leaves the count at 1.
    */
   public final DecoderInputBuffer[] availableInputBuffers = new SubtitleInputBuffer[2];
   public final DecoderOutputBuffer[] availableOutputBuffers = new SubtitleOutputBuffer[2];
   public final DecodeThread decodeThread;
   /**
    * Only one input buffer may be out with the caller at a time; dequeueInputBuffer asserts that
    * this is null.
    */
   public DecoderInputBuffer dequeuedInputBuffer;
   /**
    * No shown code clears the error once it is set, so every later dequeue or queue call throws
    * it.
    */
   public SubtitleDecoderException error;
   public int availableInputBufferCount;
   public int availableOutputBufferCount;
   /**
    * flush sets this flag and decodeNextBuffer reads and resets it, so only the first decode after
    * a flush receives reset as true.
    */
   public boolean flushed;
   public boolean released;

   public SimpleSubtitleDecoder() {
      this.queuedInputBuffers = new ArrayDeque();
      this.queuedOutputBuffers = new ArrayDeque();
      this.availableInputBufferCount = 2;

      for(int i = 0; i < this.availableInputBufferCount; ++i) {
         this.availableInputBuffers[i] = new SubtitleInputBuffer(1);
      }

      this.availableOutputBufferCount = 2;

      for(int i = 0; i < this.availableOutputBufferCount; ++i) {
         this.availableOutputBuffers[i] = new SubtitleOutputBuffer(this, 1);
      }

      this.decodeThread = new DecodeThread(this);
      this.decodeThread.start();
      Assertions.checkState(this.availableInputBufferCount == this.availableInputBuffers.length);
      for(DecoderInputBuffer availableInputBuffer : this.availableInputBuffers) {
         // Each input buffer is made to hold at least 1024 bytes before the caller first fills it.
         availableInputBuffer.ensureSpaceForWrite(1024);
      }
   }

   @Override
   public final void release() {
      synchronized (this.lock) {
         this.released = true;
         // notify wakes the wait loop in decodeNextBuffer, which sees released and returns false.
         // If the join is interrupted, the interrupt flag is set again instead of being lost.
         this.lock.notify();
      }

      try {
         this.decodeThread.join();
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }

   @Override
   public final void setPositionUs(long positionUs) {
   }

   @Override
   public final Object dequeueInputBuffer() throws SubtitleDecoderException {
      synchronized(this.lock) {
         DecoderInputBuffer inputBuffer;
         if (this.error != null) {
            throw this.error;
         } else {
            Assertions.checkState(this.dequeuedInputBuffer == null);
            // With both buffers out, this returns null instead of blocking. A third dequeue
            // without a queue or flush in between cannot happen, because of the assertion above.
            if (this.availableInputBufferCount == 0) {
               inputBuffer = null;
            } else {
               DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
               int availableInputBufferCount = --this.availableInputBufferCount;
               inputBuffer = availableInputBuffers[availableInputBufferCount];
            }

            this.dequeuedInputBuffer = inputBuffer;
            return inputBuffer;
         }
      }
   }

   public abstract Subtitle decodeSubtitle(int length, boolean reset, byte[] data) throws SubtitleDecoderException;

   @Override
   public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
      synchronized(this.lock) {
         if (this.error != null) {
            throw this.error;
         } else {
            // Only the buffer that came from dequeueInputBuffer is accepted; any other buffer
            // fails checkArgument.
            Assertions.checkArgument(inputBuffer == this.dequeuedInputBuffer);
            this.queuedInputBuffers.addLast(inputBuffer);
            // After addLast the deque is never empty, so the decode side is woken only when an
            // output buffer is also free.
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
               this.lock.notify();
            }

            this.dequeuedInputBuffer = null;
         }
      }
   }

   @Override
   public final Object dequeueOutputBuffer() throws SubtitleDecoderException {
      synchronized(this.lock) {
         DecoderOutputBuffer outputBuffer;
         if (this.error != null) {
            throw this.error;
         } else {
            outputBuffer = this.queuedOutputBuffers.isEmpty() ? null : (DecoderOutputBuffer)this.queuedOutputBuffers.removeFirst();
            return outputBuffer;
         }
      }
   }

   @Override
   public final void flush() {
      synchronized(this.lock) {
         this.flushed = true;
         // A buffer still held by the caller is taken back as well, so after a flush the caller
         // must dequeue again before queueing.
         if (this.dequeuedInputBuffer != null) {
            this.dequeuedInputBuffer.clear();
            DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
            int availableInputBufferCount = this.availableInputBufferCount++;
            availableInputBuffers[availableInputBufferCount] = this.dequeuedInputBuffer;
            this.dequeuedInputBuffer = null;
         }

         // Queued inputs are cleared and pushed back first, then queued outputs; the method
         // returns once both deques are empty.
         while(true) {
            if (this.queuedInputBuffers.isEmpty()) {
               while(true) {
                  if (this.queuedOutputBuffers.isEmpty()) {
                     return;
                  }

                  DecoderOutputBuffer outputBuffer = (DecoderOutputBuffer)this.queuedOutputBuffers.removeFirst();
                  outputBuffer.clear();
                  this.availableOutputBuffers[this.availableOutputBufferCount++] = outputBuffer;
               }
            }

            DecoderInputBuffer inputBuffer = (DecoderInputBuffer)this.queuedInputBuffers.removeFirst();
            inputBuffer.clear();
            DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
            int index = this.availableInputBufferCount++;
            availableInputBuffers[index] = inputBuffer;
         }
      }
   }

   public final boolean decodeNextBuffer() throws InterruptedException {
      boolean flushed;
      DecoderInputBuffer inputBuffer;
      DecoderOutputBuffer outputBuffer;
      synchronized(this.lock) {
         // The loop re-checks its condition after every wake-up, so a notify that arrives before
         // work is ready makes it wait again.
         while(!this.released && (this.queuedInputBuffers.isEmpty() || this.availableOutputBufferCount <= 0)) {
            this.lock.wait();
         }

         if (this.released) {
            return false;
         }

         inputBuffer = (DecoderInputBuffer)this.queuedInputBuffers.removeFirst();
         DecoderOutputBuffer[] availableOutputBuffers = this.availableOutputBuffers;
         int index = --this.availableOutputBufferCount;
         outputBuffer = availableOutputBuffers[index];
         flushed = this.flushed;
         this.flushed = false;
      }

      // An input with flag 4 skips decoding, and the output carries only that flag.
      if (inputBuffer.getFlag(4)) {
         outputBuffer.addFlag(4);
      } else {
         if (inputBuffer.getFlag(Integer.MIN_VALUE)) {
            outputBuffer.addFlag(Integer.MIN_VALUE);
         }

         if (inputBuffer.getFlag(134217728)) {
            outputBuffer.addFlag(134217728);
         }

         SubtitleDecoderException exception;
         try {
            // Decoding runs outside the lock, so the caller can queue, dequeue or flush at the
            // same time. A RuntimeException or an OutOfMemoryError is wrapped into a
            // SubtitleDecoderException.
            exception = this.decodeBuffer(inputBuffer, outputBuffer, flushed);
         } catch (RuntimeException e) {
            exception = new SubtitleDecoderException("Unexpected decode error", e);
         } catch (OutOfMemoryError e) {
            exception = new SubtitleDecoderException("Unexpected decode error", e);
         }

         if (exception != null) {
            synchronized(this.lock) {
               // On error, the error is recorded and the method returns false; neither buffer is
               // returned to its pool.
               this.error = exception;
            }

            return false;
         }
      }

      synchronized(this.lock) {
         // A result is dropped if flush ran while it was being decoded, or if it still carries the
         // top-bit flag; a dropped output buffer returns to the pool.
         if (this.flushed) {
            outputBuffer.clear();
            this.availableOutputBuffers[this.availableOutputBufferCount++] = outputBuffer;
         } else if (outputBuffer.getFlag(Integer.MIN_VALUE)) {
            outputBuffer.clear();
            this.availableOutputBuffers[this.availableOutputBufferCount++] = outputBuffer;
         } else {
            this.queuedOutputBuffers.addLast(outputBuffer);
         }

         // On every successful pass the input buffer is cleared and returned, whether or not the
         // output was kept.
         inputBuffer.clear();
         DecoderInputBuffer[] availableInputBuffers = this.availableInputBuffers;
         availableInputBuffers[this.availableInputBufferCount++] = inputBuffer;
         return true;
      }
   }

   public final SubtitleDecoderException decodeBuffer(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset) {
      SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer)inputBuffer;
      SubtitleOutputBuffer subtitleOutputBuffer = (SubtitleOutputBuffer)outputBuffer;

      try {
         ByteBuffer inputData = subtitleInputBuffer.data;
         // getClass acts as a null check: a null data buffer throws NullPointerException, which
         // decodeNextBuffer turns into a decode error.
         inputData.getClass();
         // The whole backing array is passed with limit as its length, so decodeSubtitle reads
         // bytes 0 to limit-1 whatever the position is. array() needs a heap buffer.
         byte[] array = inputData.array();
         int limit = inputData.limit();
         Subtitle subtitle = this.decodeSubtitle(limit, reset, array);
         // The output is given the input's sampleTimeUs, the decoded subtitle and the input's
         // timeUs.
         subtitleOutputBuffer.setContent(subtitleInputBuffer.sampleTimeUs, subtitle, subtitleInputBuffer.timeUs);
         // Clears the flag held in the top bit.
         subtitleOutputBuffer.flags &= 2147483647;
         return null;
      } catch (SubtitleDecoderException e) {
         return e;
      }
   }
}
