#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that it copied to target/aar (main) and
# target/test-aar (Robolectric's), puts their classes on the class paths, and makes R.java and
# target/resources.ap_ (resources, manifest and assets) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
res=()
for aar in aar/*.aar test-aar/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  classes=classes
  [ "${aar%%/*}" = aar ] || classes=test-classes
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$classes"
  if [ "$classes" = classes ] && [ -d "$dir/res" ]; then
    # aapt v1 does not know the <id name="x"/> form of newer AARs.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
  --extra-packages androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:com.davemorrissey.labs.subscaleview \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
