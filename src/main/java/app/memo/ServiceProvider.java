package app.memo;

public class ServiceProvider implements org.wordpress.aztec.toolbar.IAztecToolbarClickListener {
}
