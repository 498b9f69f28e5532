#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks the support-library AARs onto the class path,
# makes R with Debian's aapt, writes Robolectric's test_config.properties, and compiles the
# stand-in backend (stubs/server) with its certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
mkdir -p $T/classes $T/test-aars $T/test-classes/com/android/tools $T/generated-sources/r $T/aars/x
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aars/x/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  case "$(basename "$aar")" in androidx.test.*) out=$T/test-aars ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ "$out" = $T/classes ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.torledor.customwizard
P
if [ -d stubs/server/src ]; then
  mkdir -p $T/server-classes
  javac -nowarn -d $T/server-classes -cp "$2" $(find stubs/server/src -name '*.java')
  if [ ! -f $T/server/stub.p12 ]; then
    mkdir -p $T/server
    san=$(awk '$1=="127.0.0.1"{print "dns:"$2}' stubs/server/hosts | paste -sd, -)
    keytool -genkeypair -keystore $T/server/stub.p12 -storetype PKCS12 -storepass changeit -keypass changeit \
      -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san,ip:127.0.0.1" >/dev/null 2>&1
    keytool -exportcert -keystore $T/server/stub.p12 -storepass changeit -alias stub -file $T/server/stub.cer >/dev/null 2>&1
    keytool -importcert -noprompt -keystore $T/server/trust.p12 -storetype PKCS12 -storepass changeit -alias stub -file $T/server/stub.cer >/dev/null 2>&1
  fi
fi
