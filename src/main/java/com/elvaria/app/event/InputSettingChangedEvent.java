/*
 * Empty serializable event type with no fields; the class alone is the message.
 */
package com.elvaria.app.event;

import java.io.Serializable;

public class InputSettingChangedEvent implements Serializable {

}
