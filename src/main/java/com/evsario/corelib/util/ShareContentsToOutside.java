/*
 * Builds share intents for text, images, or an image with text, and launches them through the
 * system chooser. The public methods come in three families. Plain doShare variants pass intents
 * straight to the chooser. The ToSpecificComponents variants pin each intent to one app's
 * component, or open that app's market page when the component is not found. The
 * ToResolveComponents variants expand an intent into one LabeledIntent per matching activity. Each
 * launch goes through startChooser, which uses the first intent of a list as the chooser target
 * and attaches the rest as an array extra. Most methods catch every exception, print it and show
 * its message as a long Toast.
 */
package com.evsario.corelib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringDecryptor;

public class ShareContentsToOutside {
    /**
     * startChooser uses this title whenever the caller passes null.
     */
    private static final String defaultChooserTitle = StringDecryptor.decryptBytesVariant05(1870002595, new byte[]{}, 489249323, -2086485973);

    /**
     * Each intent in the list opens its own chooser in turn. sendIntents catches its own errors,
     * so this catch mainly reports a null list.
     */
    public static void doShare(Context context, String chooserTitle, ArrayList<Intent> intetns) {
        try {
            for (Intent intent : intetns) {
                sendIntents(context, chooserTitle, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Varargs form of the list overload. Calling it with no intents does nothing.
     */
    public static void doShare(Context context, String chooserTitle, Intent... intetns) {
        try {
            for (Intent intent : intetns) {
                sendIntents(context, chooserTitle, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes null as the class name to the five-argument overload.
     */
    public static void doShareToSpecificComponents(Context context, String pkgNm, String chooserTitle, ArrayList<Intent> intetns) {
        doShareToSpecificComponents(context, pkgNm, null, chooserTitle, intetns);
    }

    public static void doShareToSpecificComponents(Context context, String pkgNm, String chooserTitle, Intent... intetns) {
        doShareToSpecificComponents(context, pkgNm, null, chooserTitle, intetns);
    }

    /**
     * The component is looked up for each intent. When the lookup returns null, the market install
     * page for pkgNm opens and the loop stops, so later intents are not sent. A found intent gets
     * both its component and its package set before it is handed to the chooser.
     */
    public static void doShareToSpecificComponents(Context context, String pkgNm, String clsNm, String chooserTitle, ArrayList<Intent> intetns) {
        try {
            for (Intent intent : intetns) {
                ComponentName componentName = AppUtil.findComponentName(context, pkgNm, clsNm);
                if (componentName == null) {
                    AppUtil.goAppMarketInstallPage(context, pkgNm);
                    break;
                }
                intent.setComponent(componentName);
                intent.setPackage(pkgNm);
                sendIntents(context, chooserTitle, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Varargs twin of the list overload. It has the same lookup-per-intent and stop-on-missing
     * behaviour.
     */
    public static void doShareToSpecificComponents(Context context, String pkgNm, String clsNm, String chooserTitle, Intent... intetns) {
        try {
            for (Intent intent : intetns) {
                ComponentName componentName = AppUtil.findComponentName(context, pkgNm, clsNm);
                if (componentName == null) {
                    AppUtil.goAppMarketInstallPage(context, pkgNm);
                    break;
                }
                intent.setComponent(componentName);
                intent.setPackage(pkgNm);
                sendIntents(context, chooserTitle, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each intent is replaced by the labeled intents of the activities that can handle it, and one
     * chooser opens per input intent. If no activity matches, the list is empty and remove(0) in
     * startChooser throws IndexOutOfBoundsException, which it catches and shows as a toast.
     */
    public static void doShareToResolveComponents(Context context, String chooserTitle, ArrayList<Intent> intetns) {
        try {
            for (Intent intent : intetns) {
                startChooser(context, chooserTitle, resolveLabeledIntents(context, intent));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public static void doShareToResolveComponents(Context context, String chooserTitle, Intent... intetns) {
        try {
            for (Intent intent : intetns) {
                startChooser(context, chooserTitle, resolveLabeledIntents(context, intent));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When the builder fails it returns null. The resulting one-element list then makes
     * startChooser return without launching anything.
     */
    public static void doShareText(Context context, String chooserTitle, String longTitle, String body) {
        try {
            sendIntents(context, chooserTitle, makeIntentShareOnlyText(context, longTitle, body));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes null as the class name to the six-argument overload.
     */
    public static void doShareTextToSpecificComponent(Context context, String pkgNm, String chooserTitle, String longTitle, String body) {
        doShareTextToSpecificComponent(context, pkgNm, null, chooserTitle, longTitle, body);
    }

    /**
     * The single built intent reaches the varargs overload of doShareToSpecificComponents.
     */
    public static void doShareTextToSpecificComponent(Context context, String pkgNm, String clsNm, String chooserTitle, String longTitle, String body) {
        try {
            doShareToSpecificComponents(context, pkgNm, clsNm, chooserTitle, makeIntentShareOnlyText(context, longTitle, body));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The built intent is expanded into per-activity labeled intents before the chooser opens.
     */
    public static void doShareTextToResolveComponents(Context context, String chooserTitle, String longTitle, String body) {
        try {
            doShareToResolveComponents(context, chooserTitle, makeIntentShareOnlyText(context, longTitle, body));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds an intent whose action and MIME type come from string constants. longTitle is added
     * as an extra only when it is non-null, while body is always added, even when null. On an
     * exception it shows a toast and returns null, which the share paths treat as nothing to
     * launch.
     */
    public static Intent makeIntentShareOnlyText(Context context, String longTitle, String body) {
        try {
            Intent intent = new Intent(StringDecryptor.decryptBytesVariant02(-1140064264, new byte[]{}, 270425637));
            intent.setType(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1622024697, -2137120414, 277946723, 78426934));
            if (longTitle != null) {
                intent.putExtra(StringDecryptor.decryptBytesVariant02(1376928524, new byte[]{}, -256262571), longTitle);
            }
            intent.putExtra(StringDecryptor.decryptBytesVariant11(2090911723, 1217388289, 1040490812, new byte[]{}, -1080634474), body);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Sends the image intent through a chooser with no component pinning.
     */
    public static void doShareImage(Context context, String chooserTitle, String title, String imageFilePath) {
        try {
            sendIntents(context, chooserTitle, makeIntentShareOnlyImage(context, title, imageFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes null as the class name to the six-argument overload.
     */
    public static void doShareImageToSpecificComponent(Context context, String pkgNm, String chooserTitle, String title, String imageFilePath) {
        doShareImageToSpecificComponent(context, pkgNm, null, chooserTitle, title, imageFilePath);
    }

    /**
     * If the component is not found, the market page opens instead of a chooser.
     */
    public static void doShareImageToSpecificComponent(Context context, String pkgNm, String clsNm, String chooserTitle, String title, String imageFilePath) {
        try {
            doShareToSpecificComponents(context, pkgNm, clsNm, chooserTitle, makeIntentShareOnlyImage(context, title, imageFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The image intent is expanded into per-activity labeled intents.
     */
    public static void doShareImageToResolveComponents(Context context, String chooserTitle, String title, String imageFilePath) {
        try {
            doShareToResolveComponents(context, chooserTitle, makeIntentShareOnlyImage(context, title, imageFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The title extra is always added, even when null. The image is attached only when the file
     * exists; otherwise the intent is returned without a stream extra. A null imageFilePath makes
     * new File throw a NullPointerException, so the method shows a toast and returns null.
     */
    public static Intent makeIntentShareOnlyImage(Context context, String title, String imageFilePath) {
        try {
            Intent intent = new Intent(StringDecryptor.decryptBytesVariant02(-1140064264, new byte[]{}, 270425637));
            intent.setType(StringDecryptor.decryptBytesVariant01(new byte[]{}, 348741540, -1513040532));
            intent.putExtra(StringDecryptor.decryptBytesVariant02(1376928524, new byte[]{}, -256262571), title);
            if (true == new File(imageFilePath).exists()) {
                Uri photoUri = null;
                // From API 24, passing a file Uri to another app throws FileUriExposedException,
                // so a content Uri is taken from FileProvider. The authority is the package name
                // plus a suffix, and it must match a provider declared in the manifest; otherwise
                // getUriForFile throws IllegalArgumentException. The read-grant flag lets the
                // receiving app open that Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + StringDecryptor.decryptBytesVariant11(1106612742, 751232241, 129047359, new byte[]{}, 803675011), new File(imageFilePath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(StringDecryptor.decryptBytesVariant11(-2008966648, 80996683, 222685966, new byte[]{}, 1788067980), photoUri);
                } else {
                    // Below API 24 the Uri is built by prefixing the raw path with a string, and
                    // no permission flag is needed.
                    photoUri = Uri.parse(StringDecryptor.decryptBytesVariant07(2135805143, 1958070782, -820575645, new byte[]{}) + imageFilePath);
                    intent.putExtra(StringDecryptor.decryptBytesVariant11(-2008966648, 80996683, 222685966, new byte[]{}, 1788067980), photoUri);
                }
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Sends the combined image-and-text intent through a chooser with no component pinning.
     */
    public static void doShareImageWithText(Context context, String chooserTitle, String longTitle, String title, String imageFilePath) {
        try {
            sendIntents(context, chooserTitle, makeIntentShareImageWithText(context, longTitle, title, imageFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes null as the class name to the seven-argument overload.
     */
    public static void doShareImageWithTextToSpecificComponent(Context context, String pkgNm, String chooserTitle, String longTitle, String title, String imageFilePath) {
        doShareImageWithTextToSpecificComponent(context, pkgNm, null, chooserTitle, longTitle, title, imageFilePath);
    }

    /**
     * If the component is not found, the market page opens instead of a chooser.
     */
    public static void doShareImageWithTextToSpecificComponent(Context context, String pkgNm, String clsNm, String chooserTitle, String longTitle, String title, String imageFilePath) {
        try {
            doShareToSpecificComponents(context, pkgNm, clsNm, chooserTitle, makeIntentShareImageWithText(context, longTitle, title, imageFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The combined intent is expanded into per-activity labeled intents.
     */
    public static void doShareImageWithTextToResolveComponents(Context context, String chooserTitle, String longTitle, String title, String imageFilePath) {
        try {
            doShareToResolveComponents(context, chooserTitle, makeIntentShareImageWithText(context, longTitle, title, imageFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as makeIntentShareOnlyImage, except that longTitle is optional and title goes in the
     * body-text extra instead of the title extra.
     */
    public static Intent makeIntentShareImageWithText(Context context, String longTitle, String title, String imageFilePath) {
        // 이미지와 text를 함께 공유하기
        // 이미지 파일에 대한 URI 생성하기
        try {
            Intent intent = new Intent(StringDecryptor.decryptBytesVariant02(-1140064264, new byte[]{}, 270425637));
            intent.setType(StringDecryptor.decryptBytesVariant01(new byte[]{}, 348741540, -1513040532));
            if (longTitle != null) {
                intent.putExtra(StringDecryptor.decryptBytesVariant02(1376928524, new byte[]{}, -256262571), longTitle);
            }
            // Here title is stored under the same key that the text-only builder uses for body.
            intent.putExtra(StringDecryptor.decryptBytesVariant11(2090911723, 1217388289, 1040490812, new byte[]{}, -1080634474), title);
            if (true == new File(imageFilePath).exists()) {
                Uri photoUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + StringDecryptor.decryptBytesVariant11(1106612742, 751232241, 129047359, new byte[]{}, 803675011), new File(imageFilePath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(StringDecryptor.decryptBytesVariant11(-2008966648, 80996683, 222685966, new byte[]{}, 1788067980), photoUri);
                } else {
                    photoUri = Uri.parse(StringDecryptor.decryptBytesVariant07(2135805143, 1958070782, -820575645, new byte[]{}) + imageFilePath);
                    intent.putExtra(StringDecryptor.decryptBytesVariant11(-2008966648, 80996683, 222685966, new byte[]{}, 1788067980), photoUri);
                }
            }
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * The varargs are copied into an ArrayList because startChooser removes the first element. The
     * fixed-size list from Arrays.asList would throw UnsupportedOperationException on remove.
     */
    private static void sendIntents(Context context, String chooserTitle, Intent... intetns) {
        try {
            ArrayList<Intent> intetnList = new ArrayList<Intent>();
            intetnList.addAll(Arrays.asList(intetns));
            startChooser(context, chooserTitle, intetnList);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removing the first element mutates the caller's list, so only the remaining intents are left
     * to attach as extras.
     */
    private static void startChooser(Context context, String chooserTitle, ArrayList<Intent> intetns) {
        try {
            Intent firstIntent = intetns.remove(0);
            // A null first intent comes from a builder that failed. The method then ends without
            // launching anything and without a toast.
            if (firstIntent == null) {
                return;
            }

            Intent chooser = Intent.createChooser(
                    firstIntent,
                    (chooserTitle == null) ? defaultChooserTitle : chooserTitle
            );

            // The remaining intents are attached as an array extra only when the list held more
            // than one intent.
            if (0 < intetns.size()) {
                chooser.putExtra(
                        StringDecryptor.decryptBytesVariant06(-809984998, 1545685177, new byte[]{}, -520780089),
                        intetns.toArray(new Intent[0])
                );
            }
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks PackageManager for activities matching sendIntent, with flags 0. For each result it
     * copies the intent, pins the copy to that activity's package and class, and wraps it in a
     * LabeledIntent with the package as source, no label and the resolved icon. The list keeps the
     * query's order and is empty when nothing matches.
     */
    private static ArrayList<Intent> resolveLabeledIntents(Context context, Intent sendIntent) {

        ArrayList<Intent> labeledIntents = new ArrayList<Intent>();
        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        for (ResolveInfo res : activityList) {
            // For each activity, create a label intent and add it to the
            // intent list.
            Intent in = new Intent(sendIntent);
            String pkg = res.activityInfo.applicationInfo.packageName;
            String cls = res.activityInfo.name;
            ComponentName cn = new ComponentName(pkg, cls);
            in.setComponent(cn);
            LabeledIntent labeledIntent = new LabeledIntent(in, res.activityInfo.packageName, null, res.icon);
            labeledIntents.add(labeledIntent);
        }

        return labeledIntents;
    }
}
