#!/bin/bash
# Compiles the app's and the libraries' resources with Debian's aapt: R classes (constant ids) and the resource apk Robolectric loads.
set -e
T=target; rm -rf $T/libres $T/generated-sources/r; mkdir -p $T/libres $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=""; P=""; A=""; [ -d src/main/assets ] && A="-A src/main/assets"
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$n.aar)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../aar/$n/classes.jar)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
  [ -d $d/res ] || continue
  cp -r $d/res $T/libres/$n
  S="$S -S $T/libres/$n"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
find $T/libres -path '*values*' -name '*.xml' | xargs -r sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g'
find $T/libres -path '*layout*' -name '*.xml' | xargs -r sed -i 's/"@id\//"@+id\//g'
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $A $S --extra-packages ${P#:}:com.elvaza.framelibrary -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.callevo.biomass
P
