# Build step (run by exec-maven-plugin in generate-sources): unpacks the copied AARs and jars into
# target/classes (test AARs into target/test-classes), rewrites copies of the AARs' res so Debian's
# aapt (API 29 framework) accepts them, and runs aapt once to make R and target/android/resources.ap_.
import os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
android = os.path.join(target, 'android')
classes, test_classes = os.path.join(target, 'classes'), os.path.join(target, 'test-classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.endswith('module-info.class') and not name.startswith('META-INF/'):
                jar.extract(name, dest)


def unpack(aar, dest):
    """Extracts an AAR's classes into dest; returns (package, res dir or None, class bytes)."""
    folder = os.path.join(android, 'aar', os.path.basename(aar)[:-4])
    shutil.rmtree(folder, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
    code = b''
    jars = [os.path.join(folder, 'classes.jar')]
    libs = os.path.join(folder, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for j in filter(os.path.exists, jars):
        extract_jar(j, dest)
        with zipfile.ZipFile(j) as jar:
            code += b''.join(jar.read(n) for n in jar.namelist() if n.endswith('.class'))
    manifest = open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    res = os.path.join(folder, 'res')
    return package, (res if os.path.isdir(res) and os.listdir(res) else None), code


def rewrite(res):
    """Rewrites one AAR's res in place into the form aapt accepts."""
    macros = {}
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    for path in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[name] = value
    for path in files:
        text = original = open(path, encoding='utf-8').read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        text = re.sub(r'@android:color/system_[a-z_0-9]+', '#808080', text)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        if 'android:lStar=' in text:
            text = text.replace('android:lStar=', 'app:lStar=')
            if 'xmlns:app=' not in text:
                text = text.replace('xmlns:android=', 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
        text = re.sub(r'(<declare-styleable name="ColorStateListItem">.*?)<attr name="android:lStar"\s*/>',
                      r'\1<attr name="android_lStar" format="float"/>', text, flags=re.S)
        if text != original:
            open(path, 'w', encoding='utf-8').write(text)


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    packages, res_dirs = [], []
    aars = os.path.join(android, 'aars')
    for name in sorted(os.listdir(aars)):
        path = os.path.join(aars, name)
        if name.endswith('.jar'):
            extract_jar(path, classes)
            continue
        package, res, code = unpack(path, classes)
        if res:
            rewrite(res)
            res_dirs.append(res)
        if (package.replace('.', '/') + '/R$').encode() in code:
            packages.append(package)
    test_aars = os.path.join(android, 'test-aars')
    for name in sorted(os.listdir(test_aars)):
        unpack(os.path.join(test_aars, name), test_classes)
    gen = os.path.join(android, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
    for res in res_dirs:
        command += ['-S', res]
    command += ['-A', os.path.join(base, 'src/main/assets'), '-I', FRAMEWORK,
                '--extra-packages', ':'.join(packages + ['com.galletro.odbconnect']),
                '-J', gen, '-F', os.path.join(android, 'resources.ap_')]
    subprocess.run(command, check=True)


main()
