#!/usr/bin/env bash
# Build step (Maven generate-sources): puts the AARs' classes on the class path and
# makes and compiles R with aapt from src/main/res and the AARs' res, and writes
# Robolectric's test_config.properties. Run by pom.xml; needs aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=${1:-target}
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res_args=(); pkgs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  # androidx.test's AARs serve the tests alone
  case "$name" in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# the project's packages that import an R of their own
pkgs+=(cn.seldenor.ezcx.client.apublic cn.seldenor.ezcx.expressbus cn.seldenor.ezcx.intercitybus
       cn.seldenor.intercitytransportation cn.seldenor.ezcx.thirdlibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=cn.seldenor.xixiandriver
PROPS
# R is compiled here, apart from the sources, so that the pom's excludes never touch it. Its
# numbers are copied into the classes that use them, so when R changes they are compiled anew.
find $t/generated-sources/r -name R.java | sort > $t/r-sources.txt
sum=$(cat $(cat $t/r-sources.txt) | md5sum)
if [ "$sum" != "$(cat $t/r-sum.txt 2>/dev/null)" ]; then
  rm -rf $t/classes/cn/seldenor
  echo "$sum" > $t/r-sum.txt
fi
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d $t/classes @$t/r-sources.txt 2>&1 | grep -v '^warning' || true
