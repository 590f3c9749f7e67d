/*
 * Reports connection and push state, and whether a numbered step is supported or enabled, as given
 * by PushConstants.remoteService. A null service reference, surfacing as NullPointerException, is
 * answered by LocalFallback instead. A RemoteException is logged with its stack trace and yields 0
 * or false.
 */
package cn.jpush.android.control;

import android.os.RemoteException;

import cn.jpush.android.PushConstants;
import cn.jpush.android.util.Logger;

public final class RemoteServiceProxy {
    
    public static int getConnectionState() {
        try {
            return PushConstants.remoteService.getConnectionState();
        } catch (RemoteException re) {
            Logger.warn();
            re.printStackTrace();
        } catch (NullPointerException e) {
            Logger.verbose();
            return LocalFallback.getConnectionState();
        }
        
        // Reached only after a RemoteException, so a failed remote call reports state 0.
        return 0;
    }
    
    public static boolean isSupported(int step) {
        try {
            return PushConstants.remoteService.isSupported(step);
        } catch (RemoteException re) {
            Logger.warn();
            re.printStackTrace();
        } catch (NullPointerException e) {
            Logger.verbose();
            return LocalFallback.isSupported(step);
        }
        // After a RemoteException the step is treated as unsupported.
        return false;
    }
    
    public static boolean isEnabled(int step) {
        try {
            return PushConstants.remoteService.isEnabled(step);
        } catch (RemoteException re) {
            Logger.warn();
            re.printStackTrace();
        } catch (NullPointerException e) {
            Logger.verbose();
            return LocalFallback.isEnabled(step);
        }
        // After a RemoteException the step is treated as not enabled.
        return false;
    }
    
    public static int getPushState() {
        try {
            return PushConstants.remoteService.getPushState();
        } catch (RemoteException re) {
            Logger.warn();
            re.printStackTrace();
        } catch (NullPointerException e) {
            Logger.verbose();
            return LocalFallback.getPushState();
        }
        // After a RemoteException the push state is reported as 0.
        return 0;
    }
}
