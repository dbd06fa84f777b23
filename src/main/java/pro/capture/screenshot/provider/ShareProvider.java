package pro.capture.screenshot.provider;

/**
 * Sets the kernel share provider's authority to this app's share authority whenever an instance is
 * created.
 */
public class ShareProvider extends com.bravolia.module.kernel.provider.ShareProvider {

    public ShareProvider() {
        com.bravolia.module.kernel.provider.ShareProvider.setAuthority("com.melmevan.markup.annotable.share");
    }
}
