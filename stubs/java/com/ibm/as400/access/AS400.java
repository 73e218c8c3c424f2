// Stand-in for the midrange host toolkit's system object: no host exists here, it only carries the name.
package com.ibm.as400.access;

public class AS400 implements java.io.Serializable
{
   private String systemName_;

   public AS400(String systemName)
   {
      systemName_ = systemName;
   }

   public String getSystemName()
   {
      return systemName_;
   }

   private String userId_;
   private String password_;

   public AS400(String systemName, String userId, String password)
   {
      this(systemName);
      userId_ = userId;
      password_ = password;
   }

   public String getUserId()
   {
      return userId_;
   }

   public void setGuiAvailable(boolean guiAvailable)
   {
   }

   /**
    * No host exists here: a sign-on with a user id and a password is accepted, one without either
    * is refused.
    */
   public boolean validateSignon() throws AS400SecurityException, java.io.IOException
   {
      if (userId_ == null || userId_.length() == 0)
         throw new AS400SecurityException(32, "user id unknown");
      if (password_ == null || password_.length() == 0)
         throw new AS400SecurityException(6, "password not set");
      return true;
   }

   public void connectService(int service) throws AS400SecurityException, java.io.IOException
   {
      validateSignon();
   }

   /** Version of the host's operating system, from the system property "com.ibm.as400.access.version" (default 5). */
   public int getVersion() throws AS400SecurityException, java.io.IOException
   {
      return Integer.getInteger("com.ibm.as400.access.version", 5).intValue();
   }

   /** Release of the host's operating system, from the system property "com.ibm.as400.access.release" (default 4). */
   public int getRelease() throws AS400SecurityException, java.io.IOException
   {
      return Integer.getInteger("com.ibm.as400.access.release", 4).intValue();
   }

   // ---- added for the console library (pure additions)
   /** A copy of the system object: same name, user and password. */
   public AS400(AS400 system)
   {
      this(system.systemName_, system.userId_, system.password_);
   }

   /** No host exists here: a system object is never connected. */
   public boolean isConnected()
   {
      return false;
   }

   /** No host exists here: no service is connected, so there is nothing to close. */
   public void disconnectAllServices()
   {
   }
}
