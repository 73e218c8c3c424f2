package lotus.domino.sttags;

/**
 * LinkTag looks up its nearest ancestor of this type to decide whether to write.
 */
public interface STSession {

    /**
     * return whether the Sametime was enabled on this page, or not
     */
    public boolean isSTEnabled();
    
}  // interface STSession
