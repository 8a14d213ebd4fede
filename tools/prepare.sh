#!/bin/bash
# Runs before compiling (Maven generate-sources): unpacks the AARs, links the app's and the AARs' resources with
# Debian's aapt into target/aapt (R classes, resources.ap_, Robolectric's test_config.properties), and copies
# src/main/java, less the files listed in tools/left-out.txt, into target/src for the compilers.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd); T=$ROOT/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.brasanix.mfg.diagnostic.presentation
APP_EXTRA=com.brasanix.cidm:com.brasanix.mfg.base:com.brasanix.mfg.diagnostic.analytics:com.brasanix.mfg.grpc:com.brasanix.mfg.scanner

# 1. AARs: classes.jar, libs/, res/, manifest; library resources sanitized for aapt v1 (once per AAR set)
if [ ! -f $T/aars/.stamp ] || [ -n "$(find $T/aar-files -newer $T/aars/.stamp -name '*.aar')" ]; then
  rm -rf $T/aars $T/libres; mkdir -p $T/aars $T/libres
  for f in $T/aar-files/*.aar; do n=$(basename "$f" .aar); mkdir -p $T/aars/$n
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d $T/aars/$n 2>/dev/null || true
    [ -d $T/aars/$n/res ] && case $n in monitor-*) ;; *) cp -r $T/aars/$n/res $T/libres/$n;; esac
  done
  python3 $ROOT/tools/sanitize-res.py $T/libres
  rm -f $T/aapt/lib-attrs-stripped; touch $T/aars/.stamp
fi

# 2. resources
OUT=$T/aapt; mkdir -p $OUT/test-config/com/android/tools; rm -rf $OUT/gen; mkdir -p $OUT/gen
args=(); for d in $T/libres/*/; do args+=(-S $d); done
assets=(); [ -d $ROOT/src/main/assets ] && assets=(-A $ROOT/src/main/assets)
for try in 1 2 3 4 5 6; do
  set +e
  aapt package -f -m --auto-add-overlay --no-version-vectors -M $ROOT/src/main/AndroidManifest.xml \
    -S $ROOT/src/main/res "${args[@]}" "${assets[@]}" -I $FW -F $OUT/resources.ap_ -J $OUT/gen \
    --output-text-symbols $OUT > $OUT/aapt.log 2>&1
  rc=$?; set -e
  [ $rc = 0 ] && break
  # library attributes newer than the API-29 framework: remove them from the library copies and retry
  bad=$(grep -oE "unable to find attribute android:[A-Za-z_]+|No resource identifier found for attribute '[A-Za-z_]+' in package 'android'" $OUT/aapt.log \
        | sed -E "s/.*android:|No resource identifier found for attribute '//; s/'.*//" | sort -u)
  [ -z "$bad" ] && break
  for a in $bad; do grep -rl "android:$a\b" $T/libres | while read f; do
    sed -i -E "/<(attr|item) name=\"android:$a\"[^>]*\/>/d; /<item name=\"android:$a\"[^>]*>.*<\/item>/d; s/ android:$a=\"[^\"]*\"//g" $f; done; done
done
[ $rc = 0 ] || { cat $OUT/aapt.log | grep -v '^ ' | tail -40; exit 1; }
python3 $ROOT/tools/r-classes.py $OUT $T/aars $APP_EXTRA
# R classes are compiled here, once per resource set, straight into target/classes
sum=$(find $OUT/gen -name R.java | sort | xargs cat | sha1sum)
if [ "$sum" != "$(cat $T/r-classes.sha1 2>/dev/null)" ]; then
  mkdir -p $T/classes; javac -nowarn -encoding UTF-8 -d $T/classes $(find $OUT/gen -name R.java)
  echo "$sum" > $T/r-classes.sha1
fi
cp $ROOT/src/main/AndroidManifest.xml $OUT/AndroidManifest.xml
cat > $OUT/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$APP_PKG
P

# 3. sources that join the build
python3 - "$ROOT" <<'PY'
import os, shutil, sys
root = sys.argv[1]; src = os.path.join(root, 'src/main/java'); dst = os.path.join(root, 'target/src')
left = {l.split('#')[0].strip() for l in open(os.path.join(root, 'tools/left-out.txt')) if l.split('#')[0].strip()}
want = {}
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel not in left and not any(rel.startswith(p.rstrip('*')) for p in left if p.endswith('*')):
            want[rel] = os.path.join(d, f)
for d, _, fs in os.walk(dst):          # drop what left the build or was deleted
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), dst)
        if rel not in want: os.remove(os.path.join(d, f))
for rel, p in want.items():
    q = os.path.join(dst, rel)
    if not os.path.exists(q) or os.path.getmtime(q) < os.path.getmtime(p) or os.path.getsize(q) != os.path.getsize(p):
        os.makedirs(os.path.dirname(q), exist_ok=True); shutil.copy2(p, q)
print(f'sources: {len(want)} files join the build, {len(left)} entries left out')
PY
