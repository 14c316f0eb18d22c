/*
 * Receives phone-state broadcasts and shows a long toast, which gives the incoming number only
 * when the state extra equals the ringing state.
 */
package com.peldevia.onago;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class IncomingCallInterceptor extends BroadcastReceiver {

     @Override
     public void onReceive(Context context, Intent intent) {
         final String  PHONE_STATE  = TelephonyManager.EXTRA_STATE;
         final String  INCOMING_NUMBER  = TelephonyManager.EXTRA_INCOMING_NUMBER;

         final String  CALLER_IS_RINGING   = TelephonyManager.EXTRA_STATE_RINGING;

         String   msg_str = "";
         //检查来电电话状态的执行这段代码
         if (CALLER_IS_RINGING.equals(intent.getStringExtra(PHONE_STATE)))
         {
                 //A incoming call has ringed
                 String incomingNumber = intent.getStringExtra(INCOMING_NUMBER);
                 msg_str += "Incoming number is "+incomingNumber;
         }
         
         // The toast is shown for every broadcast received, so any state other than ringing
         // produces a toast with the empty initial message.
         Toast.makeText(context, msg_str, Toast.LENGTH_LONG).show();
     }
}
