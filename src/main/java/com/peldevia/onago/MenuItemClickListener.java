/*
 * Turns a tap on a menu row into at most one GET request, chosen by the static
 * menuitemActivity.cmdId and the tapped position, sent through HttpHelper.sendCommand on a new
 * thread. The UI thread then refreshes the list, pauses and finishes the activity, so the screen
 * closes after every tap, including taps that send nothing.
 */
package com.peldevia.onago;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
	final menuitemActivity activity;
	private final HttpHelper httpHelper;
	MenuItemClickListener(menuitemActivity activity,HttpHelper httpHelper){
		this.activity=activity;
		this.httpHelper=httpHelper;
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

			// Each command maps list positions to par values. For 2011 and 9991, position 2 sends
			// nothing, and positions 3 onward send par one lower than the position, for example
			// position 4 becomes par=3. The command goes out on its own thread, off the UI thread.
			new Thread() { public void run() {
			// cmdId is read when the thread runs; a null or unlisted id matches no branch and
			// sends no request.
			if (menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("2002")) {
				switch (position) {
					// For 2002, 2003, 9992 and 9990, positions 0 to 3 map straight to par 0 to 3;
					// any other position sends nothing.
					case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2002&par=0");break;
					case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2002&par=1");break;
					case 2:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2002&par=2");break;
					case 3:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2002&par=3");break;
				default:
					break;
				}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("2003")){
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par=1");break;
				case 2:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par=2");break;
				case 3:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2003&par=3");break;
			default:
				break;
			}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("2007")){
				switch (position) {
				// 2007, 2008 and 2006 accept only positions 0 and 1.
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2007&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2007&par=1");break;
			default:
				break;
			}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("2008")){
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2008&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2008&par=1");break;
			default:
				break;
			}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("2006")){
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2006&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2006&par=1");break;
			default:
				break;
			}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("9992")){
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9992&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9992&par=1");break;
				case 2:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9992&par=2");break;
				case 3:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9992&par=3");break;
			default:
				break;
			}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("2011")){
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2011&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2011&par=1");break;
				case 3:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2011&par=2");break;
				case 4:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=2011&par=3");break;
			default:
				break;
			}
			}else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("9991")){
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9991&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9991&par=1");break;
				case 3:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9991&par=2");break;
				case 4:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9991&par=3");break;
				// 9991 is the only id that reaches par=4, from position 5.
				case 5:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9991&par=4");break;
			default:
				break;
			}
			} else if(menuitemActivity.cmdId!=null&&menuitemActivity.cmdId.equals("9990")) {
				switch (position) {
				case 0:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9990&par=0");break;
				case 1:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9990&par=1");break;
				case 2:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9990&par=2");break;
				case 3:httpHelper.sendCommand("http://192.168.1.254/?custom=1&cmd=9990&par=3");break;
			default:
				break;
			}
			}
			}}.start();
			// This listener does not change cmdStatus, so the redraw shows whichever row the
			// static value already marks.
			activity.adapter.notifyDataSetChanged();
			 try {
				// The pause blocks the UI thread and does not wait for the request; the request
				// thread keeps running by itself after finish().
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			// Runs whether or not a request was sent or succeeded, since sendCommand's result is
			// discarded.
			activity.finish();
	}
}
