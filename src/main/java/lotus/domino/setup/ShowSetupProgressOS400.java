package lotus.domino.setup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

class ShowSetupProgressOS400 implements ActionListener {
    /**
     * Ticks every 5000 ms on the event dispatch thread.
     */
    private Timer       m_timer 	  			= new Timer(5000, this);
    private int 				m_progress= 1;
	

  public ShowSetupProgressOS400() {
  }
					
  public void startTimer() {
      m_timer.start();
  }
  
  public void stopTimer() {
      m_timer.stop();
  }
  
  public void actionPerformed(ActionEvent e) {

	  m_progress++;
	  
	  // Every tick from the one where the count reaches 90 is skipped, so the bar holds before completion.
	  if ( m_progress >= 90) 
	  {
			return;
	  }
	  
	  try {	
	  	SwingUtilities.invokeLater( new Runnable()  {
	       	public void run() {
					// Reads m_progress when the runnable runs, not when it was queued.
					SetupProgressBar.updateProgressBar( m_progress, "");
					}
	  	});       	
	 } catch ( Exception ex) { 
	 }
  }
}
