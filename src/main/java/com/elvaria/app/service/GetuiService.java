/*
 * Empty subclass of the SDK's PushService that inherits all its behavior.
 */
package com.elvaria.app.service;

import com.igexin.sdk.PushService;

public class GetuiService extends PushService {

}
