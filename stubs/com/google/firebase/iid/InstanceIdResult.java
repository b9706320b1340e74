// Stand-in for Firebase Instance ID's InstanceIdResult (the Instance ID service can't be reached).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
