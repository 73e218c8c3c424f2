package lotus.domino.taglib;

/**
 *
 * This interface allows the formValidate tag and it's support
 * classes to access client side scripts for validation
 *
 */

public interface ClientValidator
{
}
