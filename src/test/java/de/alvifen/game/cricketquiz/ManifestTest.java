/*
 * Checks that the Android manifest XML matches the generated Manifest class. The root element's
 * package attribute must equal this test's Java package. The C2D_MESSAGE permission constant must
 * sit under that package's permission prefix, and some permission element must declare it.
 */
package de.alvifen.game.cricketquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManifestTest
{
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void theAppManifestDeclaresTheC2dMessagePermissionUnderItsPackage() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getAttributeNS would not find the android-prefixed name
        // attribute.
        factory.setNamespaceAware(true);
        Element manifest = factory.newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        String pkg = Manifest.class.getPackageName();
        assertEquals(pkg, manifest.getAttribute("package"));
        assertTrue(Manifest.permission.C2D_MESSAGE.startsWith(pkg + ".permission."));
        NodeList permissions = manifest.getElementsByTagName("permission");
        boolean declared = false;
        for (int i = 0; i < permissions.getLength(); i++) {
            String name = ((Element) permissions.item(i)).getAttributeNS(ANDROID, "name");
            // Or-ing keeps the flag set once any element matches, and the loop still visits every
            // element.
            declared |= name.equals(Manifest.permission.C2D_MESSAGE);
        }
        assertTrue(Manifest.permission.C2D_MESSAGE + " is not declared", declared);
    }
}
