def leaf(n):
    total = 0
    for i in range(n):
        total += i * i
    return total


def middle():
    return leaf(300000) + leaf(200000)


def other():
    return leaf(400000)


middle()
other()
