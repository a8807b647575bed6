/*
 * Timer task that ends discovery by clearing the scanner's running flag and calling stop.
 */
package device.discovery;

import java.util.TimerTask;

public class StopTask extends TimerTask
{
	@Override
	public void run(){
		
		DeviceScanner scanner = this.scanner;
		scanner.running = false;
		scanner.stop();
	}
	
	public final DeviceScanner scanner;

	public StopTask(DeviceScanner scanner) {
		this.scanner = scanner;
	}
}
