/*
 * Blocks a caller until an asynchronous source delivers a success, an error or a completion, and
 * each of these counts the latch down. The callbacks store the result or failure before countDown,
 * so waiters read them after await returns. The waiting getters call Lifecycle.beginWait first. On
 * interruption or timeout they cancel, which sets the volatile flag and notifies any listener.
 * setListener notifies at once if cancellation has already happened.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SyncFuture<T> extends CountDownLatch implements Observer<T>, Future, Source<T> {
   public T result;
   public Throwable failure;
   public Listener listener;
   public volatile boolean cancelled;

   public SyncFuture() {
      // With a count of 1, the first callback releases every waiter; countDown at zero does
      // nothing, but later callbacks still overwrite the fields.
      super(1);
   }

   @Override
   public void onSuccess(T value) {
      this.result = value;
      this.countDown();
   }

   /**
    * Returns the stored failure, or null after a success or completion; a timeout cancels and
    * throws a wrapped TimeoutException.
    */
   public Throwable awaitFailure(long timeout, TimeUnit unit) {
      if (this.getCount() != 0L) {
         try {
            Lifecycle.beginWait();
            if (!this.await(timeout, unit)) {
               this.cancel();
               throw ExceptionWrapper.wrap(new TimeoutException());
            }
         } catch (InterruptedException e) {
            this.cancel();
            throw ExceptionWrapper.wrap(e);
         }
      }

      return this.failure;
   }

   /**
    * A null result, as after onComplete alone, yields defaultValue; a stored failure is thrown
    * wrapped instead.
    */
   public T getOrDefault(T defaultValue) {
      if (this.getCount() != 0L) {
         try {
            Lifecycle.beginWait();
            this.await();
         } catch (InterruptedException e) {
            this.cancel();
            throw ExceptionWrapper.wrap(e);
         }
      }

      if (this.failure != null) {
         throw ExceptionWrapper.wrap(this.failure);
      } else {
         T value = this.result;
         return value != null ? value : defaultValue;
      }
   }

   /**
    * Unlike the other waits, an interruption is returned as the failure rather than thrown.
    */
   public Throwable getFailure() {
      if (this.getCount() != 0L) {
         try {
            Lifecycle.beginWait();
            this.await();
         } catch (InterruptedException e) {
            this.cancel();
            return e;
         }
      }

      return this.failure;
   }

   @Override
   public void setListener(Listener newListener) {
      this.listener = newListener;
      if (this.cancelled) {
         newListener.onCancel();
      }

   }

   /**
    * Returns false only on timeout, after cancelling; true means a value or a completion arrived
    * without an error.
    */
   public boolean awaitSuccess(long timeout, TimeUnit unit) {
      if (this.getCount() != 0L) {
         try {
            Lifecycle.beginWait();
            if (!this.await(timeout, unit)) {
               this.cancel();
               return false;
            }
         } catch (InterruptedException e) {
            this.cancel();
            throw ExceptionWrapper.wrap(e);
         }
      }

      if (this.failure != null) {
         throw ExceptionWrapper.wrap(this.failure);
      } else {
         return true;
      }
   }

   @Override
   public void onError(Throwable error) {
      this.failure = error;
      this.countDown();
   }

   public void cancel() {
      this.cancelled = true;
      Listener current = this.listener;
      if (current != null) {
         current.onCancel();
      }

   }

   @Override
   public void onComplete() {
      this.countDown();
   }

   public T getResult() {
      if (this.getCount() != 0L) {
         try {
            Lifecycle.beginWait();
            this.await();
         } catch (InterruptedException e) {
            this.cancel();
            throw ExceptionWrapper.wrap(e);
         }
      }

      if (this.failure != null) {
         throw ExceptionWrapper.wrap(this.failure);
      } else {
         return this.result;
      }
   }
}
