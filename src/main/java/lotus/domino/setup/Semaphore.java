package lotus.domino.setup;

/**
 * Counting semaphore. At most m_concurrentUsers holders at once, with m_currentUsers holding the
 * count.
 */
public class Semaphore { 
    public int     m_concurrentUsers = 1; 

     public int     m_currentUsers    =  0; 
   
    public  static final int	WAIT_SUCCEEDED		= 0;
    public  static final int	WAIT_ABANDONED		= 1;
    public  static final int	WAIT_TERMINATED		= 2;
       
   
    public Semaphore( int pConcurrency ) {
      m_concurrentUsers = pConcurrency; 
    }

     
    public final void acquire() {
         // An interrupt makes waitForSingleObject return WAIT_ABANDONED, and the loop retries, so
         // this returns only while holding a permit.
         while ( WAIT_SUCCEEDED != waitForSingleObject()) {
          
         }

    }

   
    public final boolean acquire( long pTimeOut) {
         return ( WAIT_SUCCEEDED == waitForSingleObject( pTimeOut));
    }

    public final void  release() {
    
        synchronized( this) {
            --m_currentUsers;
            // Throws and restores the count if it is still at or above the limit after the
            // decrement.
            if ( m_currentUsers < m_concurrentUsers) {
                notifyAll();
            } else {
                // Rollback
                ++m_currentUsers;
                throw new RuntimeException("Semaphore.release(): Too many users!");
            } 
        }
        
  
       return;
    }


    /**
     * Non-blocking, thread safe lock attempt.
     * @returns true for successful lock acquire.
     * @return false if approriate for WAIT.
     */
    public final  boolean  tryLock() {
        synchronized( this) {
            boolean lockOK = false;

            // Never blocks. Takes a permit only when below the limit; otherwise returns false.
            if ( m_currentUsers < m_concurrentUsers) {
                ++m_currentUsers;
                if( m_currentUsers <= m_concurrentUsers ) {
                    lockOK = true;
                } else {
                    // Rollback
                    --m_currentUsers;
                    throw new RuntimeException("Semaphore.tryLock(): Too many users!");
                }  
            }
            return lockOK;
        }
    }


    public final int	waitForSingleObject() {

        int resultStatus = WAIT_SUCCEEDED;

        // Peek to see if lock can be acquired.
        while ( WAIT_SUCCEEDED == resultStatus) {
            // Every wakeup retries tryLock, so a notify that arrives without a free permit just
            // waits again.
            if ( tryLock()) {
                break;
            } else {
            
                // Try to sleep and wait for a notify.
                synchronized ( this) {
                    try {
        
                        if ( tryLock()) {
                            break;
                        }
                        this.wait();
                        
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        resultStatus = WAIT_ABANDONED;
                        break;
                    }
                }
            }
        }

        return resultStatus;
    }


    /**
     * Makes one attempt, a recheck under the lock, one wait of up to pTimeOut ms, then one retry. An early wakeup with no
     * free permit gives WAIT_TERMINATED. A pTimeOut of 0 waits until notified.
     */
    public final int	waitForSingleObject( long pTimeOut ) {

        int resultStatus = WAIT_SUCCEEDED;

        if ( tryLock()) {
            return resultStatus;
        }

        // Try to sleep and wait for a notify.
        synchronized ( this) {
            try {
        
                 if ( tryLock()) {
                     return WAIT_SUCCEEDED;
                 }
                 this.wait( pTimeOut);
                 if ( tryLock()) {
                    resultStatus = WAIT_SUCCEEDED;
                 } else {
                    resultStatus = WAIT_TERMINATED;
                }
  
             } catch (InterruptedException e) {
                resultStatus = WAIT_ABANDONED;
             }
        }

        return resultStatus;
    }

} // End Semaphore.
