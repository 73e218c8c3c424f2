package lotus.domino.taglib;

/**
 * Interface for document-related state.
 */

public interface DocumentInfo {
  
}
